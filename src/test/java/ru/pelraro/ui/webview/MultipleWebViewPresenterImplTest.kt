package ru.pelraro.ui.webview

import android.os.Message
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.ui.webview.analytics.WebAnalytics
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class MultipleWebViewPresenterImplTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val windows = mutableListOf<MultipleWebViewPresenter.OpenNewWindowParams>()
    private val view = object : MultipleWebViewPresenter.View {
        override fun showNewWindow(params: MultipleWebViewPresenter.OpenNewWindowParams) {
            windows.add(params)
        }
        override fun showError() {}
        override fun openLink(url: String) {}
    }

    @Test
    fun aPopUpOpenedByTheUserIsKeptAndShownAndOneOpenedByTheScriptAloneIsRefused() {
        val webView = WebView(app)
        val container = MessageContainer()
        MultipleWebViewPresenterImpl(
            app, WebViewInteractorImpl(webView, CookieKitFactory()), view, "user@pelraro.ru", "https://pay.example/bill",
            Locator.locate(app, UniversalLinkManager::class.java), true, container,
            object : WebAnalytics {
                override fun onPageLoadError(url: String, description: String) {}
            }
        ).loadPage()
        val chrome = shadowOf(webView).webChromeClient

        assertTrue(webView.settings.supportMultipleWindows())
        assertEquals("https://pay.example/bill", shadowOf(webView).lastLoadedUrl)
        assertFalse(chrome.onCreateWindow(webView, false, false, Message.obtain()))
        assertFalse(chrome.onCreateWindow(webView, false, true, null))
        assertTrue(windows.isEmpty())
        val popUp = Message.obtain()
        assertTrue(chrome.onCreateWindow(webView, false, true, popUp))
        assertSame(popUp, windows.single().resultMsg)
    }
}
