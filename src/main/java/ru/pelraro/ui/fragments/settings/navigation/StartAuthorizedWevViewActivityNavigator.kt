package ru.pelraro.ui.fragments.settings.navigation

import android.app.Activity
import android.content.Intent
import ru.pelraro.ui.webview.AuthorizedWebViewActivity

/**
 * Opens [url] in the app's web view for the active account, with back/forward in its menu when
 * [showHistoryNavigation]; [onNavigate] runs as it opens.
 */
class StartAuthorizedWevViewActivityNavigator(
    private val activity: Activity,
    private val url: String,
    private val showHistoryNavigation: Boolean,
    private val onNavigate: () -> Unit
) {

    fun navigate() {
        activity.startActivity(Intent(activity, AuthorizedWebViewActivity::class.java)
            .putExtra("extra_url", url)
            .putExtra("extra_show_history_navigation", showHistoryNavigation))
        onNavigate()
    }
}
