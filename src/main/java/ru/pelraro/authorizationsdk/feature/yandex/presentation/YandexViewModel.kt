/*
 * Runs the Yandex OAuth sign-in screen on top of BaseExternalOauthViewModel, building a
 * YandexInteractor from a saved login hint and the inherited OAuth parameters. It exposes a
 * loading state, a web-view-ready event and a result event stream for the UI. Auth state changes
 * drive the loading flag, and processAuthResult turns each outcome into a YandexResult. Back
 * presses bypass the flow and emit BackClick directly.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractor
import ru.pelraro.authorizationsdk.presentation.common.BaseExternalOauthViewModel
import ru.pelraro.authorizationsdk.presentation.common.domain.models.ExternalAuthResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.emf
import ru.pelraro.march.viewmodel.launch
import ru.pelraro.util.log.Logger

@Stable
class YandexViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    viewModelDispatcher: CoroutineDispatcher,
    interactorFactory: YandexInteractor.Factory,
    baseLogger: Logger,
    val analytics: YandexAnalytics,
    private val resources: Resources,
) : BaseExternalOauthViewModel<YandexInteractor>(
    savedStateHandle,
    viewModelDispatcher,
    baseLogger.createLogger("YandexViewModel"),
    "YANDEX_O2_PARAMS"
) {

    /**
     * oauth2Params is inherited from the base class, which receives the YANDEX_O2_PARAMS key. The
     * login hint is read from saved state under its own key.
     */
    override val interactor: YandexInteractor = interactorFactory.create(
        loginHint = getSavedString(key = "YANDEX_LOGIN_HINT"),
        oauth2Params = oauth2Params,
    )

    /**
     * Starts as true so the UI shows progress before the first page loads. Each handled outcome in
     * processAuthResult resets it to false.
     */
    val loading: MutableStateFlow<Boolean> = MutableStateFlow(value = true)

    val webViewReady: MutableEventFlow<Boolean> = viewModelScope.emf(dispatcher = viewModelDispatcher, logger = log)

    val result: MutableEventFlow<YandexResult> = viewModelScope.emf(dispatcher = viewModelDispatcher, logger = log)

    /**
     * Emits from a new coroutine on viewModelDispatcher, so non-suspending callers such as
     * onBackClick can send results. The returned Job is not used by any caller here.
     */
    private fun sendResult(yandexResult: YandexResult): Job = launch(viewModelDispatcher) {
        result.emit(event = yandexResult)
    }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<YandexViewModel>

    /**
     * OnStartAuth sets loading to true and OnAuthFinish sets it to false.
     */
    override suspend fun sendAuthStateEvent(state: AuthStateEvent) {
        when (state) {
            is AuthStateEvent.OnStartAuth -> loading.emit(true)
            is AuthStateEvent.OnAuthFinish -> loading.emit(false)
        }
    }

    /**
     * Always returns false, so this view model claims no redirect URI.
     */
    override fun shouldHandleRedirect(uri: Uri): Boolean {
        return false
    }

    override fun onWebViewReady(context: Context) {
        super.onWebViewReady(context)
        // The ready event is sent only after the base setup has run.
        launch(viewModelDispatcher) { webViewReady.emit(true) }
    }

    override suspend fun processAuthResult(authResult: ExternalAuthResult) {
        when (authResult) {
            is ExternalAuthResult.Success -> {
                loading.emit(false)
                sendResult(
                    yandexResult = YandexResult.Success(
                        email = authResult.email,
                        accessToken = authResult.accessToken,
                        refreshToken = authResult.refreshToken,
                        tokenExpiresSec = authResult.tokenExpiresSec,
                    )
                )
            }

            is ExternalAuthResult.Error -> {
                // Each handled error clears loading before sending a result. An empty
                // authorization code is reported as BackClick, the same result as a user cancel.
                // Error subtypes that are not listed leave loading and result unchanged.
                when (authResult) {
                    is ExternalAuthResult.Error.NoEmail -> {
                        analytics.onOauthRequestEmailEmptyError()
                        loading.emit(false)
                        sendResult(yandexResult = YandexResult.Error("Can't get email from yandex api"))
                    }

                    is ExternalAuthResult.Error.AuthorizationCodeEmpty -> {
                        loading.emit(false)
                        sendResult(yandexResult = YandexResult.BackClick)
                    }

                    is ExternalAuthResult.Error.ApiError -> {
                        loading.emit(false)
                        sendResult(yandexResult = YandexResult.Error(authResult.errorMsg))
                    }

                    is ExternalAuthResult.Error.NetworkException -> {
                        loading.emit(false)
                        // Uses the localized network-error string instead of exception text.
                        sendResult(yandexResult = YandexResult.Error(resources.getString(R.string.error_network)))
                    }

                    else -> {}
                }
            }

            is ExternalAuthResult.WebClient -> {
                when (authResult) {
                    is ExternalAuthResult.WebClient.PageFinished -> {
                        // The status depends only on errorDesc. For example, a null errorDesc
                        // gives "success", while "timeout" gives status "error" with message
                        // "timeout". Loading is cleared in both cases.
                        val event = if (authResult.errorDesc == null) "success" else "error"
                        analytics.loadingOAuthWebViewScreen(
                            status = event,
                            errorMessage = authResult.errorDesc
                        )
                        loading.emit(false)
                    }

                    is ExternalAuthResult.WebClient.ExternalConditionRedirectCase -> {
                        // Ignore - не трогаем этот тип редиректа.
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    /**
     * Does not change loading; it only emits BackClick.
     */
    fun onBackClick() {
        sendResult(yandexResult = YandexResult.BackClick)
    }

    companion object
}
