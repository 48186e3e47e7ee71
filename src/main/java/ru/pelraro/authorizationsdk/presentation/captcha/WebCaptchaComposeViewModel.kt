package ru.pelraro.authorizationsdk.presentation.captcha

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.AssistedFactory
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger
import ru.pelraro.authorizationsdk.presentation.captcha.analytics.LudwigCaptchaAnalyticEvents

class WebCaptchaComposeViewModel(
    savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val analytics: LudwigCaptchaAnalyticEvents,
) : ViewModel() {

    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    val resultFlow = MutableEventFlow<LudwigCaptchaResult>(logger = logger.createLogger("WebCaptchaComposeViewModel"))

    fun onAction() = send(LudwigCaptchaResult.CaptchaDone(loginHint).also { analytics.ludwigCaptchaSuccessDone(0, false) })

    fun onBackClick() = send(LudwigCaptchaResult.BackClick)

    private fun send(result: LudwigCaptchaResult) = launchOn(dispatcher) { resultFlow.emit(result) }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<WebCaptchaComposeViewModel>
}
