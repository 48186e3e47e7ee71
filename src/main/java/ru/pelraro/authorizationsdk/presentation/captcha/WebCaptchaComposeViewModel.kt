/*
 * Reads the captcha URL, token, login hint and WebView switches from the "PARAMS" bundle once,
 * when the view model is built. It gives the page a loader that applies those switches before
 * loading the URL. The web client gets a check comparing a URI's authority with the captcha URL's
 * authority. Its reported outcomes become LudwigCaptchaResult values emitted on resultFlow.
 * Analytics receive the time elapsed since creation on success and cancel, and a critical error
 * whenever the page's j runs.
 */
package ru.pelraro.authorizationsdk.presentation.captcha

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.presentation.captcha.analytics.LudwigCaptchaAnalyticEvents
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPage
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient.WebViewInternalResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * The captcha of the sign-in host ("CAPTCHA_URL", for the server's "AUTH_TOKEN") in a WebView, set up as the
 * config's Ludwig captcha says (DOM storage, text zoom); the page's success link carries the solved token.
 */
class WebCaptchaComposeViewModel @AssistedInject constructor(
    @Assisted savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val analytics: LudwigCaptchaAnalyticEvents,
) : ViewModel() {

    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    private val authToken = params?.getString("AUTH_TOKEN").orEmpty()
    private val url = params?.getString("CAPTCHA_URL").orEmpty()
    /**
     * Absent params or an absent flag both mean off. The same value is attached to every analytics
     * event.
     */
    private val domStorage = params?.getBoolean("DOM_STORAGE_ENABLED") ?: false
    /**
     * Uses the monotonic clock, so wall-clock changes do not affect durations. For example,
     * creation at 10000 ms and completion at 13500 ms report 3500.
     */
    private val startedAt = SystemClock.elapsedRealtime()
    private val logger = logger.createLogger("WebCaptchaComposeViewModel")
    val resultFlow = MutableEventFlow<LudwigCaptchaResult>(logger = this.logger)

    val webViewClient = CommonWebViewClient(this.logger) { it.authority == Uri.parse(url).authority }

    val page = object : AuthWebPage({ view ->
        view.settings.domStorageEnabled = domStorage
        // Only an explicit true pins text zoom at 100. A missing or false flag leaves the
        // WebView's setting unchanged.
        if (params?.getBoolean("TEXT_ZOOM_DISABLED") == true) view.settings.textZoom = 100
        view.loadUrl(url)
    }) {
        // Keeps the base j behaviour, then adds the critical-error event tagged
        // "page_load_failed".
        override fun j() {
            super.j()
            analytics.ludwigCriticalError("page_load_failed", domStorage)
        }
    }

    init {
        analytics.ludwigCaptchaShown()
        webViewClient.setRetryDelegate(page)
        webViewClient.setOnInternalResultObserver { onInternalResult(it) }
    }

    private fun duration() = SystemClock.elapsedRealtime() - startedAt

    private fun onInternalResult(result: WebViewInternalResult) = when (result) {
        is WebViewInternalResult.RedirectSuccess -> {
            analytics.ludwigCaptchaSuccessDone(duration(), domStorage)
            // The token query parameter on the success link wins. Without it, the AUTH_TOKEN
            // passed in is returned, or an empty string if that was absent too.
            send(LudwigCaptchaResult.CaptchaDone(result.uri.getQueryParameter("token") ?: authToken))
        }
        // A close from the page counts as a cancel, with the same analytics and BackClick result
        // as the back button.
        WebViewInternalResult.Close -> onBackClick()
        // Both failure kinds collapse into one Error with a fixed message.
        WebViewInternalResult.RedirectFail, WebViewInternalResult.RedirectInternalError -> send(LudwigCaptchaResult.Error("Captcha failed"))
        // Sends no result and logs no event.
        WebViewInternalResult.SwitchToPassword -> Unit
    }

    fun onBackClick() {
        analytics.ludwigCaptchaCanceled(duration(), domStorage)
        send(LudwigCaptchaResult.BackClick)
    }

    /**
     * Emission is launched on the dispatcher rather than done inline in the client's callback.
     */
    private fun send(result: LudwigCaptchaResult) = launchOn(dispatcher) { resultFlow.emit(result) }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<WebCaptchaComposeViewModel>
}
