package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.secondfactor.analytics.SecondFactorAnalytics
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient.WebViewInternalResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * The second factor in a WebView: the page's internal links end the step.
 */
class SecondStepViewModel(
    savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val interactor: SecondStepInteractor,
    private val analytics: SecondFactorAnalytics,
    private val resources: Resources,
    val webViewClient: CommonWebViewClient
) : ViewModel() {

    private val logger = logger.createLogger("SecondStepViewModel")
    val email: String? = savedState.get<Bundle>("PARAMS")?.getString("SECOND_STEP_EMAIL")
    val resultFlow = MutableEventFlow<SecondStepResult>(logger = this.logger)

    init {
        analytics.secondFactorShow(false)
        webViewClient.setOnInternalResultObserver { onInternalResult(it) }
    }

    private fun onInternalResult(result: WebViewInternalResult) {
        val stepResult = when (result) {
            WebViewInternalResult.Close -> SecondStepResult.BackClick.also { analytics.secondFactorClose(false) }
            WebViewInternalResult.SwitchToPassword -> SecondStepResult.SwitchToPassword.also { analytics.secondFactorSwitchToPass(false) }
            is WebViewInternalResult.RedirectSuccess -> SecondStepResult.Success(result.uri.toString()).also { analytics.secondFactorSuccess(false) }
            WebViewInternalResult.RedirectFail -> SecondStepResult.Fail.also { analytics.secondFactorFail(false) }
            WebViewInternalResult.RedirectInternalError -> SecondStepResult.Error.also { analytics.secondFactorError(false) }
        }
        launchOn(dispatcher) { resultFlow.emit(stepResult) }
    }

    fun onBackClick() = onInternalResult(WebViewInternalResult.Close)

    @AssistedFactory
    interface Factory : CommonViewModelFactory<SecondStepViewModel>
}
