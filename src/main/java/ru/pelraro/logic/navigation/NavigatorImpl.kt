package ru.pelraro.logic.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.kit.routing.Router
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.mailbox.cmd.ObservableFutureImpl
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.ui.webview.AuthorizedWebViewActivity

/**
 * The app's own links (universal links) go through the portal: [UniversalLinkManager.resolveLink] gives their portal
 * route, which the portal's router opens. Another address opened for an account ("account_login" among the extras)
 * opens signed in, in [AuthorizedWebViewActivity]; the rest open in the browser.
 */
class NavigatorImpl(private val context: Context, private val universalLinkManager: UniversalLinkManager) : Navigator {

    override fun findPathFor(url: String): ObservableFuture<PendingAction> {
        val uri = Uri.parse(url)
        val route = if (universalLinkManager.isSupportedLink(uri)) universalLinkManager.resolveLink(uri) else null
        val router = Portal.featureRegistry().getFeature(Router::class.java)
        val action = if (route != null && router != null) {
            PendingAction { _, _ -> router.navigate(route) }
        } else {
            PendingAction { context, extras ->
                try {
                    context.startActivity(screenFor(context, url, extras.containsKey("account_login")).putExtras(extras))
                } catch (e: ActivityNotFoundException) {
                    // no installed app can open this link
                }
            }
        }
        return ObservableFutureImpl<PendingAction>().apply { onDone(action) }
    }

    private fun screenFor(context: Context, url: String, withAccount: Boolean): Intent = if (withAccount) {
        Intent(context, AuthorizedWebViewActivity::class.java).putExtra("extra_url", url)
    } else {
        Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }
}
