/*
 * Reads the credentials from the "PARAMS" bundle in saved state. When the page asks to load, it
 * posts them through the interactor on the dispatcher, then loads the returned HTML into the
 * WebView on the view's thread. The web client reports where the page ends up. Each outcome is
 * mapped to a SecondStepResult, logged to analytics, and emitted on resultFlow for the route to
 * forward. A failed load logs the error, records an analytics error, and calls the page's j. The
 * page is also the client's retry delegate.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.secondfactor.analytics.SecondFactorAnalytics
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPage
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient.WebViewInternalResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * The second factor in a WebView: the sign-in host's page for the account's credentials (from the
 * interactor), whose links end the step as the web client maps them.
 */
class SecondStepViewModel @AssistedInject constructor(
    @Assisted savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val interactor: SecondStepInteractor,
    private val analytics: SecondFactorAnalytics,
    private val resources: Resources,
    val webViewClient: CommonWebViewClient
) : ViewModel() {

    private val logger = logger.createLogger("SecondStepViewModel")
    private val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val email: String? = params?.getString("SECOND_STEP_EMAIL")
    /**
     * Uses the login hint when present, else the email, else an empty string.
     */
    private val login = params?.getString("LOGIN_HINT") ?: email.orEmpty()
    val resultFlow = MutableEventFlow<SecondStepResult>(logger = this.logger)

    val page = AuthWebPage { view ->
        launchOn(dispatcher) {
            runCatching {
                // A missing password is sent as an empty string. Missing captcha fields stay null,
                // which makes the repository leave them out of the post body.
                interactor.loadPage(login, params?.getString("PASSWORD").orEmpty(), params?.getString("CAPTCHA_DATA"), params?.getString("CAPTCHA_ACTION"))
            }.onSuccess { view.post { view.loadDataWithBaseURL(it.url, it.html, "text/html", "utf-8", null) } }
                .onFailure { e ->
                    this@SecondStepViewModel.logger.e("Second step page failed", e)
                    // The failure handling is posted to the view because this callback runs on the
                    // dispatcher, not the view's thread.
                    view.post { onPageFailed() }
                }
        }
    }

    init {
        // Every analytics call in this class passes false for isXmail.
        analytics.secondFactorShow(false)
        // Registered at construction, so every page outcome from then on reaches onInternalResult.
        webViewClient.setOnInternalResultObserver { onInternalResult(it) }
        webViewClient.setRetryDelegate(page)
    }

    private fun onPageFailed() {
        analytics.secondFactorError(false)
        page.j()
    }

    private fun onInternalResult(result: WebViewInternalResult) {
        val stepResult = when (result) {
            // Each branch picks the result and fires its matching analytics event in one
            // expression. RedirectSuccess keeps the redirect URI as a string.
            WebViewInternalResult.Close -> SecondStepResult.BackClick.also { analytics.secondFactorClose(false) }
            WebViewInternalResult.SwitchToPassword -> SecondStepResult.SwitchToPassword.also { analytics.secondFactorSwitchToPass(false) }
            is WebViewInternalResult.RedirectSuccess -> SecondStepResult.Success(result.uri.toString()).also { analytics.secondFactorSuccess(false) }
            WebViewInternalResult.RedirectFail -> SecondStepResult.Fail.also { analytics.secondFactorFail(false) }
            WebViewInternalResult.RedirectInternalError -> SecondStepResult.Error.also { analytics.secondFactorError(false) }
        }
        // Emission is launched on the dispatcher rather than done inline in the client's callback.
        launchOn(dispatcher) { resultFlow.emit(stepResult) }
    }

    /**
     * The back button goes through the same mapping as the page's own Close, so it yields
     * BackClick plus the close event.
     */
    fun onBackClick() = onInternalResult(WebViewInternalResult.Close)

    @AssistedFactory
    interface Factory : CommonViewModelFactory<SecondStepViewModel>
}
