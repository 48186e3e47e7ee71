/*
 * Presenter for a payment page in a multi-window WebView that adds payment URL handlers,
 * attachment opening, photo viewing and a barcode-scanner round trip. Handler callbacks arrive
 * through the ResultReceiver interfaces and are passed on to the delegates or to
 * CommonDataManager. startBarcodeScanner saves a BarcodeScannerInfo and asks the view to start
 * scanning. onBarcodeScanned builds its URL from that saved info, so it must come after
 * startBarcodeScanner. refreshPage runs when a payment overlay returns and reads the same info to
 * choose between a postMessage, a full reload or nothing.
 */
package ru.pelraro.ui.webview

import android.app.Activity
import android.net.Uri
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.feature.features.PaymentsBarcodeScanner
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.ui.webview.analytics.WebAnalytics
import ru.pelraro.ui.webview.handler.BarcodeScannerUrlHandler
import ru.pelraro.ui.webview.handler.OpenAttachUrlHandler
import ru.pelraro.ui.webview.handler.OpenLinkUrlHandler
import ru.pelraro.ui.webview.handler.PaymentStatusChangedUrlHandler
import ru.pelraro.ui.webview.handler.SaveFileUrlHandler
import ru.pelraro.ui.webview.handler.ShowPhotosUrlHandler
import ru.pelraro.ui.webview.handler.UrlHandler
import ru.pelraro.util.TrustedUrlsMatcher
import ru.pelraro.util.log.Log

class PayFromLetterPresenterImpl(
    activity: Activity,
    webViewInteractor: WebViewInteractor,
    private val view: PayFromLetterPresenter.View,
    login: String?,
    url: String,
    shouldChangeActiveAcc: Boolean,
    interactorFactory: PaymentInteractorFactory,
    universalLinkManager: UniversalLinkManager,
    messageContainer: MessageContainer,
    webAnalytics: WebAnalytics,
) : MultipleWebViewPresenterImpl(
    activity,
    webViewInteractor,
    view,
    login,
    url,
    universalLinkManager,
    shouldChangeActiveAcc,
    messageContainer,
    webAnalytics
), PayFromLetterPresenter,
    PaymentStatusChangedUrlHandler.ResultReceiver,
    OpenAttachUrlHandler.ResultReceiver,
    ShowPhotosUrlHandler.ResultReceiver,
    SaveFileUrlHandler.ResultReceiver,
    OpenLinkUrlHandler.ResultReceiver,
    BarcodeScannerUrlHandler.ResultReceiver {

    /**
     * Holds what a scan needs once its result comes back: where to send it, under which query
     * parameter, and an optional event to post when refreshing.
     */
    private data class BarcodeScannerInfo(
        val callbackUrl: String,
        val targetParamName: String,
        val refreshPostMessageEvent: String?
    )

    companion object {
        private val log = Log.getLog("PayFromLetterPresenterImpl")
    }

    /**
     * Read once at construction; the two refresh flags checked in refreshPage come from these
     * settings.
     */
    private val paymentSettings = ConfigurationRepository.from(activity).configuration.paymentCenterSettings
    /**
     * Gets this presenter as its listener, so attachment results come back into openAttachment,
     * saveAttachment and onAttachLoadFailed.
     */
    private val openAttachDelegate = PresenterOpenAttachDelegate(this, interactorFactory, AttachNavigatorImpl(activity))
    private val showPhotosDelegate = ShowPhotosDelegate(activity, interactorFactory)
    /**
     * Only assigned in startBarcodeScanner and never reset, so refreshPage keeps using the last
     * scanner's event until a new scan starts.
     */
    private var scannerInfo: BarcodeScannerInfo? = null

    /**
     * True when TrustedUrlsMatcher returns any match for url; a new matcher is built on each call.
     */
    private fun isTrustedUrl(url: String) = TrustedUrlsMatcher(context).match(url) != null

    /**
     * Keeps the base handlers first and appends the four payment handlers after them, each with
     * this presenter as its result receiver.
     */
    override fun createUrlHandlers(): List<UrlHandler> =
        super.createUrlHandlers().toMutableList().apply {
            add(PaymentStatusChangedUrlHandler(this@PayFromLetterPresenterImpl))
            add(OpenAttachUrlHandler(this@PayFromLetterPresenterImpl))
            add(ShowPhotosUrlHandler(this@PayFromLetterPresenterImpl))
            add(BarcodeScannerUrlHandler(this@PayFromLetterPresenterImpl))
        }


    override fun refreshPage() {
        log.i("Checking if we have to refresh current WebView...")
        val refreshEvent = scannerInfo?.refreshPostMessageEvent
        when {
            // The postMessage branch is taken only when a non-blank event was saved and the
            // setting allows it. A blank event such as "  " falls through to the native-reload
            // check, and with both settings off nothing happens.
            refreshEvent != null
                    && refreshEvent.isNotBlank()
                    && paymentSettings.isPostMessageRefreshEnabled -> {
                log.i("Refreshing by sending postMessage")
                // The saved event is inserted into the script as-is, so it must already be a valid
                // JavaScript expression.
                val script = "javascript:window.postMessage($refreshEvent);"
                // A RuntimeException from loadUrl is logged and shown as an error instead of
                // escaping refreshPage.
                try {
                    getWebViewInteractor().loadUrl(script)
                } catch (e: RuntimeException) {
                    log.e("Web view init error", e)
                    view.showError()
                }
            }
            paymentSettings.isNativeWebViewRefreshEnabled -> {
                log.i("Refreshing by full page reloading")
                reload()
            }
            else -> log.i("No refresh!")
        }
    }

    override fun getView(): PayFromLetterPresenter.View = view

    override fun openAttachment(content: MailMessageContent, targetAttach: AttachInformation, pos: Int) {
        openAttachDelegate.showAttach(content, targetAttach, pos)
    }

    override fun destroy() {
        // Releases the WebView interactor before the base teardown runs.
        getWebViewInteractor().release()
        super.destroy()
    }

    override fun saveAttachment(content: MailMessageContent, targetAttachId: String, pos: Int) {
        openAttachDelegate.showAttachById(content, targetAttachId, pos)
    }

    override fun openAttachById(messageId: String, attachId: String) {
        // Opening by id always uses position 0.
        openAttachDelegate.openAttach(messageId, attachId, 0)
    }

    override fun getDataManager(): DataManager = CommonDataManager.from(context)

    override fun onPaymentStatusChanged(messageId: String, type: MailPaymentsMeta.Type, index: Int, newStatus: MailPaymentsMeta.Status) {
        CommonDataManager.from(context).updatePaymentStatus(
            messageId,
            null,
            null,
            newStatus,
            type,
            index
        )
    }

    override fun onPhotosRequested(messageId: String, type: MailPaymentsMeta.Type, index: Int, photoIndex: Int?) {
        showPhotosDelegate.showPhotos(messageId, type, index, photoIndex)
    }

    override fun onAttachLoadFailed() {
        openAttachDelegate.handleLoadFail()
    }

    override fun startBarcodeScanner(
        callbackUrl: String, targetParamName: String, helpUrl: String?, refreshPostMessageEvent: String?
    ) {
        scannerInfo = BarcodeScannerInfo(
            callbackUrl = callbackUrl,
            targetParamName = targetParamName,
            refreshPostMessageEvent = refreshPostMessageEvent
        )
        view.showBarcodeScannerHelp(helpUrl)
    }

    override fun appendScannerParam(uri: Uri): Uri {
        val builder = uri.buildUpon()
        // Adds mftrs_scanner=1 only when the PaymentsBarcodeScanner feature is on. The base
        // implementation then receives the URI that already has it.
        if (dataManager.isFeatureEnabled(PaymentsBarcodeScanner.FEATURE, context)) {
            builder.appendQueryParameter("mftrs_scanner", "1")
        }
        val newUri = builder.build()
        return super.appendScannerParam(newUri)
    }

    override fun onBarcodeScanned(result: String) {
        log.i("onBarcodeScanned! Result length = ${result.length}")
        // Copied to a local val so that the null check smart-casts for the rest of the method.
        val scannerInfo = scannerInfo
        if (scannerInfo == null) {
            log.e("Saved scanner info not found!")
            return
        }
        // For example, a callback whose query is a=1, with targetParamName qr, becomes
        // a=1&qr=<result>. Uri.Builder encodes the scanned text.
        val resultUrl = Uri.parse(scannerInfo.callbackUrl)
            .buildUpon()
            .appendQueryParameter(scannerInfo.targetParamName, result)
            .build()
            .toString()
        // A URL matched by TrustedUrlsMatcher opens in a payment overlay above this page; any
        // other URL goes through the view's openLink.
        if (isTrustedUrl(resultUrl)) {
            view.openPaymentOverlay(resultUrl)
        } else {
            view.openLink(resultUrl)
        }
    }
}
