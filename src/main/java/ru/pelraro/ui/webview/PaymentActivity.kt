/*
 * Hosts a payment page in a WebView and serves as the view for PayFromLetterPresenterImpl. The
 * page URL comes from the extra_url intent extra, both at first launch and when the activity opens
 * another copy of itself as a payment overlay. Two activity results are handled: a scanner result
 * goes to the presenter's onBarcodeScanned, and the return from an overlay triggers refreshPage.
 * scannerView is created in onCreate and must exist before the presenter asks for a scan.
 */
package ru.pelraro.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.dynamicfeature.scanner.ScannerFeatureView
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.logic.navigation.PendingActionObserver
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory
import ru.pelraro.ui.RequestCode
import ru.pelraro.util.log.Log
import ru.pelraro.utils.Locator

@AndroidEntryPoint
class PaymentActivity : Hilt_PaymentActivity(), PayFromLetterPresenter.View {

    companion object {
        private val log = Log.getLog("PaymentActivity")
    }

    /**
     * Injected by Hilt and used in createWebViewInteractor to build the interactor.
     */
    @Inject
    override lateinit var cookieKitFactory: CookieKitFactory

    /**
     * Injected and handed to the presenter, which puts new-window messages into it.
     */
    @Inject
    lateinit var messageContainer: MessageContainer

    private lateinit var scannerView: ScannerFeatureView

    override fun createPresenter(context: Context, webViewInteractor: WebViewInteractor, login: String?): PayFromLetterPresenter {
        // A missing extra_url makes requireNotNull throw IllegalArgumentException with this
        // message.
        val url = requireNotNull(intent.getStringExtra("extra_url")) {
            "Extra url must not be null!"
        }
        return PayFromLetterPresenterImpl(
            activity = this,
            webViewInteractor = webViewInteractor,
            view = this,
            login = login,
            url = url,
            shouldChangeActiveAcc = shouldChangeActiveAccount(),
            interactorFactory = PaymentInteractorFactoryImpl(
                InteractorObtainers.from(this),
                getInteractorAccessor(),
                CommonDataManager.from(this)
            ),
            universalLinkManager = getUniversalLinkManager(),
            messageContainer = messageContainer,
            webAnalytics = getWebAnalytics()
        )
    }


    override fun createWebViewInteractor(webView: WebView): WebViewInteractorImpl = WebViewInteractorImpl(webView, cookieKitFactory)

    override fun openPaymentOverlay(url: String) {
        log.i("Open payment WebView above current one!")
        // Starts another PaymentActivity with the given URL; its result arrives under
        // QR_PAYMENT_ACTIVITY in onActivityResult.
        val intent = Intent(this@PaymentActivity, PaymentActivity::class.java)
        intent.putExtra("extra_url", url)
        startForResult(intent, RequestCode.QR_PAYMENT_ACTIVITY)
    }

    override fun showBarcodeScannerHelp(helpUrl: String?) {
        // Starts the scanner under OPEN_BARCODE_SCANNER, whose result is read in onActivityResult;
        // helpUrl may be null.
        scannerView.startScanner(RequestCode.OPEN_BARCODE_SCANNER.id(), helpUrl)
    }

    override fun openLink(url: String) {
        log.i("Open link")
        // The Navigator resolves a path for url, and its pending action is run in this activity on
        // the main thread.
        Locator.from(this)
            .locate(Navigator::class.java)
            .findPathFor(url)
            .observe(Schedulers.mainThread(), PendingActionObserver(ActivityContextExecutor(this)))
    }

    override fun onActivityResult(reqCode: RequestCode?, resultCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resultCode, intent)
        when (reqCode) {
            RequestCode.OPEN_BARCODE_SCANNER -> {
                log.i("Got result from scanner! Code = $resultCode, intent is null = ${intent == null}")
                val result = intent?.getStringExtra("scan_result")
                // A missing intent, a null value or a blank scan_result is logged and dropped, so
                // the presenter only receives non-blank results.
                if (result == null || result.isBlank()) {
                    log.w("Result is null or blank!")
                } else {
                    presenter.onBarcodeScanned(result)
                }
            }
            RequestCode.QR_PAYMENT_ACTIVITY -> {
                log.i("Handle result code $resultCode from QR payment activity!")
                // Refreshes whatever resultCode the overlay returned, including a cancel.
                presenter.refreshPage()
            }
            else -> {
                // do nothing
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here; until this runs, the lateinit scannerView throws if showBarcodeScannerHelp is
        // called.
        scannerView = ScannerFeatureView(this, getPresenterFactory())
    }
}
