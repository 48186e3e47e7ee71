package ru.pelraro.logic.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.mailbox.cmd.ObservableFutureImpl

/** The app's own links open its screens, other addresses the browser. */
class NavigatorImpl(private val context: Context, private val universalLinkManager: UniversalLinkManager) : Navigator {

    override fun findPathFor(url: String): ObservableFuture<Intent> {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (universalLinkManager.isSupportedLink(uri)) {
            intent.setPackage(context.packageName)
        }
        return ObservableFutureImpl<Intent>().apply { onDone(intent) }
    }
}
