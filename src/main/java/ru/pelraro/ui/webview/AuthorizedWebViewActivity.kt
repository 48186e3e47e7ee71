package ru.pelraro.ui.webview

import android.content.Context
import android.view.Menu
import android.view.MenuItem
import android.webkit.WebView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

import ru.pelraro.auth.AuthMessageCallback
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.MailAccount
import ru.pelraro.auth.Message
import ru.pelraro.auth.util.DomainUtils
import ru.pelraro.logic.auth.BaseAuthDelegate
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.util.getColorFromAttr
import ru.pelraro.util.log.Log
import com.my.mail.R

@AndroidEntryPoint
open class AuthorizedWebViewActivity<P : AuthorizedWebViewPresenter, I : WebViewInteractor> : Hilt_AuthorizedWebViewActivity<P, WebViewInteractor>(), AuthMessageCallback {
    private val log = Log.getLog("AuthorizedWebViewActivity")

    /**
     * Stores BaseAuthDelegate, which receives the result of authentication
     */
    private val authDelegate = BaseAuthDelegate<Any>()

    private val authScope = CoroutineScope(SupervisorJob())

    @Inject
    open lateinit var cookieKitFactory: CookieKitFactory

    /**
     * Stores link to HistoryListener, which listens and handles signals about updating the history of the internal browser
     */
    private var historyListener: HistoryListener? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (isHistoryNavigationEnabled()) {
            menuInflater.inflate(R.menu.web_history_menu, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    /**
     * Creates [HistoryListener], which will monitor navigation events and trigger menu update.
     *
     * Condition if listener should be created:
     * 1. if [isHistoryNavigationEnabled] == true
     * 2. if [hasHistoryNavigationExtra] == true
     *
     */
    private fun createHistoryListener(): HistoryListener? {
        // The listener needs both the configuration flag and the intent extra. With the flag alone
        // the menu is still shown, but the presenter gets null and nothing calls
        // invalidateOptionsMenu after navigation, so item states stay as last prepared.
        return if (isHistoryNavigationEnabled() && hasHistoryNavigationExtra()) {
            historyListener = HistoryListener {
                invalidateOptionsMenu()
            }
            return historyListener
        } else null
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return if (isHistoryNavigationEnabled()) {
            updateHistoryMenuItems(menu)
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    /**
     * Updates the 'Back' and 'Forward' menu items based on the current navigation state
     *
     * Sets enabled/disabled state and tint color for both history navigation items
     */
    private fun updateHistoryMenuItems(menu: Menu) {
        // Without a WebView the items are left in their current state rather than disabled.
        val webView = getWebView() ?: return

        // The !! relies on web_history_menu defining both ids. This runs only when
        // isHistoryNavigationEnabled() is true, the same check that inflates that menu in
        // onCreateOptionsMenu.
        setHistoryItemEnabled(menu.findItem(R.id.history_back)!!, webView.canGoBack())
        setHistoryItemEnabled(menu.findItem(R.id.history_forward)!!, webView.canGoForward())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.history_back -> {
                navigateBack()
                true
            }

            R.id.history_forward -> {
                navigateForward()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun navigateForward() {
        getWebView().goForward()
    }

    private fun navigateBack() {
        getWebView().goBack()
    }

    /**
     * Checks if web history navigation feature is enabled in the configuration
     *
     * @return true if navigation history feature available, false otherwise
     */
    private fun isHistoryNavigationEnabled(): Boolean {
        return getWebViewConfiguration().isWebHistoryNavigationEnabled()
    }

    override fun onMessageHandle(message: Message) {
        // authScope has no dispatcher and runs on Dispatchers.Default, so authenticate and
        // onAuthSucceeded are called off the main thread.
        authScope.launch {
            val accountName = message.getData().getString("authAccount")
            // For a null or blank account name only a warning is logged and authDelegate is never
            // notified.
            if (!accountName.isNullOrBlank()) {
                // The authentication strategy is chosen from the domain of the account name.
                val authType = Authenticator.Type.getTypeByDomain(DomainUtils.getDomain(accountName))
                val bundle =
                    authType.mPopStrategy.authenticate(
                        this@AuthorizedWebViewActivity,
                        MailAccount(accountName, authDelegate.accountType),
                        message.getData().getBundle("extra_bundle")
                    )
                // The requested account name is added to the result so the delegate receives it
                // together with the authentication result.
                bundle.putString("extra_account_requested_auth", accountName)
                ensureActive()
                authDelegate.onAuthSucceeded(this@AuthorizedWebViewActivity, bundle)
            } else {
                log.w("Account is null or blank")
            }
        }
    }

    override fun onDestroy() {
        authScope.cancel()
        super.onDestroy()
    }

    private fun setHistoryItemEnabled(menuItem: MenuItem, enabled: Boolean) {
        // The enabled state and the icon tint are always set together, so the two cannot disagree.
        menuItem.isEnabled = enabled
        tintMenuIcon(menuItem, enabled)
    }

    /**
     * Gets extra "extra_show_history_navigation" from intent
     * By default extra is false
     */
    private fun hasHistoryNavigationExtra(): Boolean {
        // A missing intent or extra counts as false.
        return intent
            ?.getBooleanExtra("extra_show_history_navigation", false) ?: false
    }

    /**
     * Applies tint to menu item icon.
     *
     * @param item The menu item to tint
     * @param enabled Whether the item is enabled
     */
    private fun tintMenuIcon(item: MenuItem, enabled: Boolean) {
        // With no icon only the enabled state changes.
        item.icon?.apply {
            setTint(
                this@AuthorizedWebViewActivity.getColorFromAttr(
                    if (enabled) {
                        R.attr.vkuiColorIconPrimary
                    } else {
                        R.attr.vkuiColorIconTertiary
                    }

                )
            )
        }
    }

    companion object {}

    override fun createInteractor(webView: WebView): WebViewInteractor {
        return WebViewInteractorImpl(webView, cookieKitFactory)
    }

    override fun createPresenter(
        context: Context,
        webViewInteractor: WebViewInteractor,
        login: String?
    ): AuthorizedWebViewPresenter {
        return AuthorizedWebViewPresenterImpl(
            context,
            webViewInteractor,
            this,
            login,
            getUrlExtra(),
            getUniversalLinkManager(),
            isCookiesEnabled(),
            getWebAnalytics(),
            createHistoryListener()
        )
    }
}
