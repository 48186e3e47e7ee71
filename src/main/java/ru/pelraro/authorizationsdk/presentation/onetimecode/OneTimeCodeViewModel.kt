/*
 * Turns the web page's outcomes into OneTimeCodeResult events. The page URL is built from the
 * saved-state parameters, and the web view client reports its internal results to
 * onInternalResult. That method reports an analytics event and emits the result on resultFlow. The
 * back button takes the same path as the page's close link.
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPage
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient.WebViewInternalResult
import ru.pelraro.authorizationsdk.presentation.onetimecode.analytics.OneTimeCodeAnalyticEvents
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * Sign-in with a one-time code: the sign-in host's page sends the code and takes it, in a WebView; its success
 * link carries the code for the token endpoint, its other links switch to the password or close.
 */
class OneTimeCodeViewModel @AssistedInject constructor(
    @Assisted savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val resources: ru.pelraro.android_utils.wrapper.Resources,
    private val analytics: OneTimeCodeAnalyticEvents,
) : ViewModel() {

    /**
     * Null when the screen got no PARAMS bundle; the login hint is then empty and the attempt
     * limit is 0.
     */
    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    /** Where the sign-in comes from, for the analytics: the login's domain. */
    private val source = params?.getString("DOMAIN").orEmpty()
    private val logger = logger.createLogger("OneTimeCodeViewModel")
    val resultFlow = MutableEventFlow<OneTimeCodeResult>(logger = this.logger)

    /**
     * The client is given the isCriticalUrl check of one CriticalAuthRequests instance, built over
     * the same resources.
     */
    val webViewClient = CommonWebViewClient(this.logger, CriticalAuthRequests(resources)::isCriticalUrl)

    val page = AuthWebPage { view ->
        view.loadUrl(AuthWebPage.url(resources, "onetimecode?login=${Uri.encode(loginHint)}&attempts=${params?.getInt("LIMIT_ATTEMPTS") ?: 0}"))
    }

    /**
     * The shown event is reported once per view model. The page becomes the client's retry
     * delegate, and the observer routes each internal result to onInternalResult.
     */
    init {
        analytics.oneTimeCodeWebViewShown(source)
        webViewClient.setRetryDelegate(page)
        webViewClient.setOnInternalResultObserver { onInternalResult(it) }
    }

    /**
     * Each branch picks its result and reports its analytics event with the source before sending.
     * A success link without a code parameter still gives Success, with an empty code.
     */
    private fun onInternalResult(result: WebViewInternalResult) {
        val codeResult = when (result) {
            is WebViewInternalResult.RedirectSuccess ->
                OneTimeCodeResult.Success(result.uri.getQueryParameter("code").orEmpty()).also { analytics.oneTimeCodeSuccess(source) }
            WebViewInternalResult.SwitchToPassword -> OneTimeCodeResult.SwitchToPassword.also { analytics.oneTimeCodeSwitchToPass(source) }
            WebViewInternalResult.Close -> OneTimeCodeResult.BackClick.also { analytics.oneTimeCodeWebViewClose(source) }
            WebViewInternalResult.RedirectFail -> OneTimeCodeResult.Fail.also { analytics.oneTimeCodeFail(source) }
            WebViewInternalResult.RedirectInternalError -> OneTimeCodeResult.Error.also { analytics.oneTimeCodeError(source) }
        }
        send(codeResult)
    }

    /**
     * Back is handled as the page's close: it yields BackClick and the close event.
     */
    fun onBackClick() = onInternalResult(WebViewInternalResult.Close)

    /**
     * send does not suspend; the emit runs in the block given to launchOn with the injected
     * dispatcher.
     */
    private fun send(result: OneTimeCodeResult) = launchOn(dispatcher) { resultFlow.emit(result) }

    /**
     * The caller passes only the SavedStateHandle; the other constructor arguments come from the
     * graph.
     */
    @AssistedFactory
    interface Factory : CommonViewModelFactory<OneTimeCodeViewModel>
}
