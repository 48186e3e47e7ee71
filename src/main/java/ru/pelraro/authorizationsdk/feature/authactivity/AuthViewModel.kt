/*
 * Runs an authorization flow as a ViewModel. modeObtained turns the incoming AuthMode into a first
 * Screen and hands it to ScreensUtil as a replacing navigation, or emits an error event when the
 * mode is not recognized. When a screen reports back, onResult has MainResultMapper resolve the
 * key and bundle into a Screen that carries its result. It then wraps that result in the matching
 * AuthResult on eventFlow. A missing result, or reaching a final screen, throws
 * IllegalStateException inside the launched coroutine.
 */
package ru.pelraro.authorizationsdk.feature.authactivity

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.authactivity.mapper.MainResultMapper
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.presentation.captcha.LudwigCaptchaResult
import ru.pelraro.march.viewmodel.createEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * Built only through the assisted Factory below, so the caller supplies the SavedStateHandle while
 * Dagger injects the dispatcher and logger.
 */
class AuthViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger
) : ViewModel() {

    private val logger = baseLogger.createLogger("AuthViewModel")
    /**
     * ScreensUtil receives viewModelScope and holds the navigation state that navigationFlow
     * exposes to the view.
     */
    private val screensUtil = ScreensUtil(viewModelScope)

    val navigationFlow = screensUtil.navigationFlow
    /**
     * eventFlow and resultFlow are both built by createEventFlow on the same scope, dispatcher and
     * logger; this class emits only to eventFlow.
     */
    val eventFlow = createEventFlow<AuthResult>(viewModelScope, viewModelDispatcher, logger)
    val resultFlow = createEventFlow<UiResult>(viewModelScope, viewModelDispatcher, logger)

    val loading = MutableStateFlow(false)

    /**
     * Every recognized mode navigates with isReplace set to true. Example: AuthMode.Yahoo with
     * hint h and domain d becomes Screen.Yahoo(h, d). A null mode matches no branch and falls to
     * the error emission.
     */
    fun modeObtained(mode: AuthMode?) {
        logger.d("Started with mode $mode")
        launchOn(viewModelDispatcher) {
            when (mode) {
                is AuthMode.Ludwig ->
                    navigateTo(Screen.Captcha(mode.loginHint, mode.domain, mode.authToken), true)
                is AuthMode.OneTimeCode ->
                    navigateTo(Screen.OneTimeCode(mode.loginHint, mode.limitAttempts, mode.domain), true)
                is AuthMode.Yahoo ->
                    navigateTo(Screen.Yahoo(mode.loginHint, mode.domain), true)
                is AuthMode.Yandex ->
                    navigateTo(Screen.Yandex(mode.loginHint, mode.domain), true)
                is AuthMode.Outlook ->
                    navigateTo(Screen.Outlook(mode.loginHint, mode.domain), true)
                is AuthMode.GoogleNative ->
                    navigateTo(Screen.GoogleNative(mode.loginHint), true)
                is AuthMode.SecondStep ->
                    navigateTo(Screen.SecondStep(mode.loginHint, mode.email, mode.password, mode.captchaData,mode.captchaAction ,mode.domain), true)
                is AuthMode.ExternalAccMigrationPopup ->
                    navigateTo(Screen.ExternalAccMigration(mode.domain, mode.loginHint, mode.email, mode.password), true)
                // QrAuth is matched by equality rather than by type, and its screen is built with
                // no arguments.
                AuthMode.QrAuth ->
                    navigateTo(Screen.QrAuth(), true)
                else ->
                    eventFlow.emit(AuthResult.Error("Wrong sdk mode!"))
            }
        }
    }

    /**
     * Works out which screen produced the result from the key and bundle, then publishes that
     * screen's result as one AuthResult.
     */
    fun onResult(key: String, resBundle: Bundle?) {
        launchOn(viewModelDispatcher) {
            val screen =
                MainResultMapper.resolveScreen(key, resBundle, screensUtil)
            logger.d("New screen result ${screen.result}")
            // For each non-captcha screen, a non-null result is wrapped in its AuthResult subtype.
            // A null result makes failWithResult throw before emit runs, so nothing is emitted.
            // Final screens always throw, and unmatched screens are only logged.
            when (screen) {
                is Screen.Captcha -> {
                    // All three known captcha outcomes map to AuthResult.Ludwig. Any other
                    // non-null subtype is dropped without an event.
                    when (val result = screen.result) {
                        is LudwigCaptchaResult.BackClick ->
                            eventFlow.emit(AuthResult.Ludwig(result))

                        is LudwigCaptchaResult.CaptchaDone ->
                            eventFlow.emit(AuthResult.Ludwig(result))

                        is LudwigCaptchaResult.Error ->
                            eventFlow.emit(AuthResult.Ludwig(result))

                        null -> failWithResult(null, screen)

                        else -> Unit
                    }
                }
                is Screen.OneTimeCode ->
                    eventFlow.emit(screen.result?.let { AuthResult.OneTimeCode(it) } ?: failWithResult(null, screen))

                is Screen.Yahoo -> eventFlow.emit(screen.result?.let { AuthResult.Yahoo(it) }
                    ?: failWithResult(null, screen))

                is Screen.Yandex -> eventFlow.emit(screen.result?.let { AuthResult.Yandex(it) }
                    ?: failWithResult(null, screen))

                is Screen.Outlook -> eventFlow.emit(screen.result?.let { AuthResult.Outlook(it) }
                    ?: failWithResult(null, screen))

                is Screen.GoogleNative -> eventFlow.emit(screen.result?.let { AuthResult.GoogleNative(it) }
                    ?: failWithResult(null, screen))

                is Screen.SecondStep -> eventFlow.emit(screen.result?.let { AuthResult.SecondStep(it) }
                    ?: failWithResult(null, screen))

                is Screen.ExternalAccMigration -> eventFlow.emit(screen.result?.let { AuthResult.ExternalAccountMigration(it) }
                    ?: failWithResult(null, screen))

                is Screen.QrAuth -> eventFlow.emit(screen.result?.let { AuthResult.QrAuth(it) }
                    ?: failWithResult(null, screen))

                is Screen.FinalAuthorized -> failWithResult(null, screen)

                is Screen.FinalToRegisteration -> failWithResult(null, screen)

                else -> logger.d("Wrong screen result!")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Passes isReplace through unchanged to ScreensUtil.navigate.
     */
    private fun navigateTo(screen: Screen, isReplace: Boolean) {
        screensUtil.navigate(screen, isReplace)
    }

    companion object {

        /**
         * Returns Nothing, so it can sit on the right of ?: inside an emit argument and still
         * type-check. The message includes the screen, which helps tell which step failed.
         */
        private fun failWithResult(result: Any?, screen: Screen): Nothing {
            throw IllegalStateException("Something went wrong with result = $result, current screen is $screen")
        }
    }

    /**
     * Dagger generates this factory for the assisted constructor, and the caller passes in only
     * the SavedStateHandle.
     */
    @AssistedFactory
    interface Factory : CommonViewModelFactory<AuthViewModel>
}
