package ru.pelraro.ui.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.webview.analytics.WebAnalytics

@RunWith(RobolectricTestRunner::class)
class PayFromLetterPresenterImplTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val shown = mutableListOf<String>()
    private val view = object : PayFromLetterPresenter.View {
        override fun openPaymentOverlay(url: String) { shown.add("overlay $url") }
        override fun showBarcodeScannerHelp(helpUrl: String?) { shown.add("scanner $helpUrl") }
        override fun showNewWindow(params: MultipleWebViewPresenter.OpenNewWindowParams) {}
        override fun showError() { shown.add("error") }
        override fun openLink(url: String) { shown.add("link $url") }
    }

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /** The shipped configuration with [config] merged over it. */
    private fun configure(config: String) {
        val shipped = app.resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }
        val document = DTOConfigurationJson.parse(shipped)
        document.merge(DTOConfigurationJson.parse("""{"config": $config}"""))
        app.locator.register(ConfigurationRepository::class.java, ConfigurationRepository(document))
    }

    private fun open(url: String): Pair<PayFromLetterPresenterImpl, WebView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val webView = WebView(activity)
        val presenter = PayFromLetterPresenterImpl(
            activity, WebViewInteractorImpl(webView, CookieKitFactory()), view, fixture.login, url, true,
            PaymentInteractorFactoryImpl(InteractorObtainers.from(activity), InteractorAccessor(fixture.dataManager), fixture.dataManager),
            app.locator.locate(UniversalLinkManager::class.java), MessageContainer(),
            object : WebAnalytics {
                override fun onPageLoadError(url: String, description: String) {}
            }
        )
        presenter.loadPage()
        return presenter to webView
    }

    private fun follow(webView: WebView, url: String): Boolean =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    @Test
    fun theBillsPageLearnsOfTheScannerAndAScannedBillOpensAbovePaidOrOutside() {
        configure("""{"payment_center": {"qr_scanner_enabled": true, "refresh_webview_after_scanner": "post_message"},
            "trusted_urls": {"payments": "https://pay\\.example/.*"}}""")
        val (presenter, webView) = open("https://pay.example/bill?id=7")
        assertEquals("https://pay.example/bill?id=7&mftrs_scanner=1", shadowOf(webView).lastLoadedUrl)

        assertTrue(follow(webView, "mailapp://barcode_scanner?callback_url=https%3A%2F%2Fpay.example%2Fqr&target_param=code" +
                "&help_url=https%3A%2F%2Fpay.example%2Fhelp&refresh_event=%22paid%22"))
        presenter.onBarcodeScanned("ST00012|Sum=100")
        presenter.refreshPage()
        presenter.startBarcodeScanner("https://other.example/qr", "c", null, null)
        presenter.onBarcodeScanned("X")

        assertEquals(listOf(
            "scanner https://pay.example/help",
            "overlay https://pay.example/qr?code=ST00012%7CSum%3D100",
            "scanner null",
            "link https://other.example/qr?c=X"
        ), shown)
        assertEquals("javascript:window.postMessage(\"paid\");", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withoutTheScannerThePageIsLoadedAsGivenAndReloadedAfterAPaymentWhenSoConfigured() {
        configure("""{"payment_center": {"qr_scanner_enabled": false, "refresh_webview_after_scanner": "reload"}}""")
        val (presenter, webView) = open("https://pay.example/bill?id=7")
        webView.loadUrl("https://pay.example/receipt")

        presenter.refreshPage()

        assertEquals("https://pay.example/bill?id=7", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anAttachmentThePageHandsOutIsSavedToDownloadsAndAMissingOneShowsTheError() {
        fixture.mailbox.letters["m1"] = "Your bill."
        fixture.mailbox.attaches["a1"] = "bill.pdf" to "PDF".toByteArray()
        val (_, webView) = open("https://pay.example/bill")

        assertTrue(follow(webView, "mailapp://open_attach?message_id=m1&attach_id=a1"))
        fixture.await { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.attach_saved_to_downloads), ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        follow(webView, "mailapp://open_attach?message_id=m1&attach_id=a9")
        fixture.await { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCommandLinkWithAMissingOrUnknownValueIsTakenFromThePageAndDropped() {
        val (_, webView) = open("https://pay.example/bill")

        assertTrue(follow(webView, "mailapp://payment_status?message_id=m1&type=fine&index=0&status=paid"))
        assertTrue(follow(webView, "mailapp://barcode_scanner?target_param=code"))
        assertTrue(shown.isEmpty())
    }
}
