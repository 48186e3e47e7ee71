package ru.pelraro.ui.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.WebResourceRequest
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.dynamicfeature.scanner.ScannerFeatureView
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.RequestCode

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app

    @Before
    fun start() = fixture.start()

    @After
    fun stop() {
        // The scanner codes map is shared, so codes set by one test are cleared before the next
        // runs.
        ScannerFeatureView.codes.clear()
        fixture.stop()
    }

    private fun configure(config: String) {
        // The test's object is wrapped under "config" and merged into the shipped document, which
        // then becomes the repository the activity finds.
        val shipped = app.resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }
        val document = DTOConfigurationJson.parse(shipped)
        document.merge(DTOConfigurationJson.parse("""{"config": $config}"""))
        app.locator.register(ConfigurationRepository::class.java, ConfigurationRepository(document))
    }

    private fun start(url: String) = Robolectric.buildActivity(
        PaymentActivity::class.java,
        Intent(app, PaymentActivity::class.java).putExtra("extra_url", url)
    ).setup().get()

    /**
     * Returns the client's answer: true when the activity takes the link instead of the page.
     */
    private fun follow(activity: PaymentActivity, url: String): Boolean =
        shadowOf(activity.getWebView()).webViewClient.shouldOverrideUrlLoading(activity.getWebView(), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })

    /**
     * Simulates the scanner returning the code in the scan_result extra.
     */
    private fun scanned(activity: PaymentActivity, code: String) = shadowOf(activity).callOnActivityResult(
        RequestCode.OPEN_BARCODE_SCANNER.id(), Activity.RESULT_OK, Intent().putExtra("scan_result", code))

    @Test
    fun startsFromItsIntentAndLoadsTheBillWithTheScanner() {
        configure("""{"payment_center": {"qr_scanner_enabled": true}}""")
        val activity = start("https://pay.example/bill?id=7")

        // With the scanner enabled, mftrs_scanner=1 is appended to the loaded address.
        assertEquals("https://pay.example/bill?id=7&mftrs_scanner=1", shadowOf(activity.getWebView()).lastLoadedUrl)
    }

    @Test
    fun aWindowTheUserOpensShowsOverThePageAndOneTheScriptOpensAloneIsRefused() {
        val activity = start("https://pay.example/bill")
        val webView = activity.getWebView()
        val chrome = shadowOf(webView).webChromeClient

        assertTrue(webView.settings.supportMultipleWindows())
        // A window request without a user gesture (third argument false) is refused.
        assertFalse(chrome.onCreateWindow(webView, false, false, Message.obtain()))
        val transport = webView.WebViewTransport()
        // A gesture-backed request carries a transport on the main looper. After idling, the new
        // WebView in the transport shares the activity's root view, so it shows over the page.
        assertTrue(chrome.onCreateWindow(webView, false, true, Message.obtain(Handler(Looper.getMainLooper())).apply { obj = transport }))
        ShadowLooper.idleMainLooper()
        assertSame(activity.window.decorView.rootView, transport.webView.rootView)
    }

    @Test
    fun aScannedTrustedBillOpensAPaymentAboveWhoseResultRefreshesThePageAndAnOtherCodeOpensAsALink() {
        // The scanner flag is off, so no marker is appended. refresh_webview_after_scanner selects
        // post_message, and the payments pattern matches the page's host.
        configure("""{"payment_center": {"qr_scanner_enabled": false, "refresh_webview_after_scanner": "post_message"},
            "trusted_urls": {"payments": "https://pay\\.example/.*"}}""")
        val activity = start("https://pay.example/bill")
        val shadow = shadowOf(activity)

        // A scanner link without its callback is taken from the page and dropped; a result before any scan opens nothing.
        assertTrue(follow(activity, "mailapp://barcode_scanner?target_param=code"))
        scanned(activity, "too early")
        assertNull(shadow.nextStartedActivity)

        // The code the scanner will return for this request. The callback is the trusted host's qr
        // path, and the code is added under the target_param name.
        ScannerFeatureView.codes[RequestCode.OPEN_BARCODE_SCANNER.id()] = "ST00012"
        assertTrue(follow(activity, "mailapp://barcode_scanner?callback_url=https%3A%2F%2Fpay.example%2Fqr&target_param=code" +
                "&refresh_event=%22paid%22"))
        ShadowLooper.idleMainLooper()
        // A trusted callback opens another PaymentActivity for a result, with the code appended as
        // code=ST00012.
        val overlay = shadow.nextStartedActivityForResult
        assertEquals(PaymentActivity::class.java.name, overlay.intent.component!!.className)
        assertEquals("https://pay.example/qr?code=ST00012", overlay.intent.getStringExtra("extra_url"))
        assertEquals(RequestCode.QR_PAYMENT_ACTIVITY.id(), overlay.requestCode)
        // Its RESULT_OK passes the refresh_event value, quotes included, to window.postMessage
        // through a javascript: load.
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null)
        assertEquals("javascript:window.postMessage(\"paid\");", shadowOf(activity.getWebView()).lastLoadedUrl)

        ScannerFeatureView.codes[RequestCode.OPEN_BARCODE_SCANNER.id()] = "X"
        // A callback outside the trusted pattern opens as a plain view intent with no package set.
        assertTrue(follow(activity, "mailapp://barcode_scanner?callback_url=https%3A%2F%2Fother.example%2Fqr&target_param=c"))
        ShadowLooper.idleMainLooper()
        val link = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://other.example/qr?c=X", link.dataString)
        assertNull(link.`package`)
    }

    @Test
    fun aPaymentStatusThePageReportsReachesTheServerAndItsPhotosOpen() {
        // The mail's payments metadata supplies the preview image address that show_photos opens.
        fixture.mailbox.deliver("m1", 0L, "Fine", "gibdd@mail.ru") {
            paymentsMeta = """{"skin": "fines_view", "merchant": "gibdd", "preview_image_url": "https://photos.example/fine"}"""
        }
        val activity = start("https://pay.example/fine")

        // payment_status reports status S for m1 to the server asynchronously, hence the await.
        assertTrue(follow(activity, "mailapp://payment_status?message_id=m1&type=fines&index=0&status=S"))
        fixture.await { fixture.mailbox.paymentStatuses["m1"] == "S" }

        assertTrue(follow(activity, "mailapp://show_photos?message_id=m1&type=fines&index=0"))
        // Photos open as a view intent on the metadata's preview image address.
        fixture.await { shadowOf(activity).peekNextStartedActivity() != null }
        shadowOf(activity).nextStartedActivity.run {
            assertEquals(listOf(Intent.ACTION_VIEW, "https://photos.example/fine"), listOf(action, dataString))
        }
    }

    @Test
    fun anAttachmentThePageHandsOutIsSavedToDownloadsAndAMissingOneShowsTheError() {
        // Mail m1 has one attachment, a1, so a9 is unknown.
        fixture.mailbox.letters["m1"] = "Your bill."
        fixture.mailbox.attaches["a1"] = "bill.pdf" to "PDF".toByteArray()
        val activity = start("https://pay.example/bill")

        assertTrue(follow(activity, "mailapp://open_attach?message_id=m1&attach_id=a1"))
        fixture.await { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.attach_saved_to_downloads), ShadowToast.getTextOfLatestToast())

        // The toast record is reset, so the await below waits for the new toast rather than the
        // previous one.
        ShadowToast.reset()
        follow(activity, "mailapp://open_attach?message_id=m1&attach_id=a9")
        fixture.await { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
    }
}
