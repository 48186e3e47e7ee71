package ru.pelraro.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.my.mail.R
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.webview.analytics.WebAnalytics
import ru.pelraro.util.log.Log
import ru.pelraro.utils.Locator

/**
 * A screen that shows the page of its "extra_url" in a web view for the active account: the subclass makes the
 * interactor over the web view and the presenter, which loads the page when the screen is created and is
 * released with it.
 */
abstract class BaseWebViewActivity<P : AuthorizedWebViewPresenter, I : WebViewInteractor> :
    AppCompatActivity(), AuthorizedWebViewPresenter.View {

    private lateinit var webView: WebView

    protected lateinit var presenter: P

    protected abstract fun createInteractor(webView: WebView): I

    protected open fun createWebViewInteractor(webView: WebView): I = createInteractor(webView)

    protected abstract fun createPresenter(context: Context, webViewInteractor: I, login: String?): AuthorizedWebViewPresenter

    private val presenterFactory = object : PresenterFactory {}

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        setContentView(webView)
        // The page of an account (the account menu's "account_login") signs that account in, else the active one.
        val login = intent.getStringExtra("account_login") ?: CommonDataManager.from(this).activeLogin
        presenter = createPresenter(this, createWebViewInteractor(webView), login) as P
        presenter.loadPage()
    }

    override fun onDestroy() {
        if (::presenter.isInitialized) {
            presenter.destroy()
        }
        super.onDestroy()
    }

    fun getWebView(): WebView = webView

    fun getWebViewConfiguration(): WebViewConfiguration =
        WebViewConfiguration(ConfigurationRepository.from(this).configuration.isWebHistoryNavigationEnabled)

    fun getUrlExtra(): String = requireNotNull(intent.getStringExtra("extra_url")) { "Extra url must not be null!" }

    fun getUniversalLinkManager(): UniversalLinkManager = Locator.locate(this, UniversalLinkManager::class.java)

    open fun isCookiesEnabled(): Boolean = true

    /** The page signs in the account it is opened for. */
    fun shouldChangeActiveAccount(): Boolean = true

    fun getInteractorAccessor(): InteractorAccessor = InteractorAccessor(CommonDataManager.from(this))

    fun getPresenterFactory(): PresenterFactory = presenterFactory

    fun startForResult(intent: Intent, requestCode: RequestCode) {
        startActivityForResult(intent, requestCode.id())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onActivityResult(RequestCode.from(requestCode), resultCode, data)
    }

    /** The result of a screen started by [startForResult]; [reqCode] is UNKNOWN for other requests. */
    protected open fun onActivityResult(reqCode: RequestCode?, resultCode: Int, intent: Intent?) {}

    fun getWebAnalytics(): WebAnalytics = object : WebAnalytics {
        override fun onPageLoadError(url: String, description: String) {
            log.w("Page $url failed to load: $description")
        }
    }

    /** A window the page opens ([MultipleWebViewPresenter.View]) is shown over it in a web view of its own. */
    fun showNewWindow(params: MultipleWebViewPresenter.OpenNewWindowParams) {
        val window = WebView(this)
        (params.resultMsg.obj as WebView.WebViewTransport).webView = window
        params.resultMsg.sendToTarget()
        addContentView(window, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun showError() {
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
    }

    /** A universal link opens the app's own screen for it, through the portal (the app's [Navigator]). */
    override fun openLink(url: String) {
        Locator.from(this).locate(Navigator::class.java).findPathFor(url)
            .observe(Schedulers.mainThread(), PendingActionObserver(ActivityContextExecutor(this)))
    }

    /** What the configuration allows the web view screens. */
    class WebViewConfiguration(private val webHistoryNavigationEnabled: Boolean) {
        fun isWebHistoryNavigationEnabled(): Boolean = webHistoryNavigationEnabled
    }

    private companion object {
        val log = Log.getLog("BaseWebViewActivity")
    }
}
