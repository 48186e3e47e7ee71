/*
 * The view model runs an Outlook OAuth sign-in screen on top of the shared external OAuth base
 * class. It builds its interactor from a saved login hint and the base class's oauth2Params. It
 * then turns auth-state events and auth results into two outputs: a loading flag, and
 * OutlookResult events that tell the screen how sign-in ended. A separate WebView-ready event flow
 * serves as the UI state. Results leave through sendResult, which emits on the view model
 * dispatcher so that suspend and plain callers can both use it.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookInteractor
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookState
import ru.pelraro.authorizationsdk.presentation.common.BaseExternalOauthViewModel
import ru.pelraro.authorizationsdk.presentation.common.domain.models.ExternalAuthResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.sync
import ru.pelraro.util.log.Logger

@Stable
class OutlookViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    @Assisted viewModelDispatcher: CoroutineDispatcher,
    interactorFactory: OutlookInteractor.Factory,
    baseLogger: Logger,
    val analytics: OutlookAnalytics,
    private val resources: Resources,
) : BaseExternalOauthViewModel<OutlookInteractor>(
    savedStateHandle = savedStateHandle,
    viewModelDispatcher = viewModelDispatcher,
    log = baseLogger.createLogger("OutlookViewModel"),
    oauth2ParamsKey = "OUTLOOK_O2_PARAMS"
), OutlookState {

    /**
     * Kotlin runs the base class constructor before this initializer, so oauth2Params from the
     * base is already set when the interactor is created; the login hint comes from saved state
     * under its own key.
     */
    override val interactor: OutlookInteractor = interactorFactory.create(
        loginHint = getSavedString("OUTLOOK_LOGIN_HINT"),
        oauth2Params = oauth2Params
    )

    /**
     * Starts as true, so the screen shows loading until an auth-finish event, a finished page or a
     * result branch sets it to false.
     */
    val loadingState = MutableStateFlow(true)

    /**
     * Only onWebViewReady emits here, and it always emits true; the flow is exposed as uiState
     * below.
     */
    private val webViewReadyEvents = MutableEventFlow<Boolean>(viewModelScope, viewModelDispatcher, log)
    /**
     * Each handled result branch emits at most one OutlookResult here, and onBackClick adds
     * BackClick.
     */
    val resultEvents = MutableEventFlow<OutlookResult>(viewModelScope, viewModelDispatcher, log)

    /**
     * Emits through sync(viewModelDispatcher) rather than suspending, so the non-suspend onBackClick can
     * call it as well as processAuthResult.
     */
    private fun sendResult(result: OutlookResult) = sync(viewModelDispatcher) {
        resultEvents.emit(result)
    }

    /**
     * Only start and finish toggle the loading flag; every other event is ignored.
     */
    override suspend fun sendAuthStateEvent(state: AuthStateEvent) {
        when (state) {
            AuthStateEvent.OnStartAuth -> loadingState.emit(true)
            AuthStateEvent.OnAuthFinish -> loadingState.emit(false)
            else -> Unit
        }
    }

    /**
     * Returns false for every URI, whatever it contains.
     */
    override fun shouldHandleRedirect(uri: Uri): Boolean {
        return false
    }

    override val uiState = webViewReadyEvents

    /**
     * The base implementation runs first, then readiness is emitted through the dispatcher so that
     * this non-suspend callback can emit.
     */
    override fun onWebViewReady(context: Context) {
        super.onWebViewReady(context)
        sync(viewModelDispatcher) { webViewReadyEvents.emit(true) }
    }

    override suspend fun processAuthResult(result: ExternalAuthResult) {
        when (result) {
            is ExternalAuthResult.Success -> {
                loadingState.emit(false)
                sendResult(
                    OutlookResult.Success(
                        email = result.email,
                        accessToken = result.accessToken,
                        refreshToken = result.refreshToken,
                        tokenExpiresSec = result.tokenExpiresSec
                    )
                )
            }
            is ExternalAuthResult.Error -> {
                when (result) {
                    // Only this error also reports to analytics before the error result is sent.
                    ExternalAuthResult.Error.NoEmail -> {
                        analytics.onOauthRequestEmailEmptyError()
                        loadingState.emit(false)
                        sendResult(OutlookResult.Error("Can't get email for outlook"))
                    }
                    // An empty authorization code produces the same BackClick result as the back
                    // button.
                    ExternalAuthResult.Error.AuthorizationCodeEmpty -> {
                        loadingState.emit(false)
                        sendResult(OutlookResult.BackClick)
                    }
                    is ExternalAuthResult.Error.ApiError -> {
                        loadingState.emit(false)
                        sendResult(OutlookResult.Error(message = result.errorMsg))
                    }
                    // The message comes from string resources, unlike ApiError, which passes the
                    // server text through.
                    ExternalAuthResult.Error.NetworkException -> {
                        loadingState.emit(false)
                        sendResult(OutlookResult.Error(message = resources.getString(R.string.error_network)))
                    }
                    else -> Unit
                }
            }
            is ExternalAuthResult.WebClient -> {
                // The status comes from errorDesc: null gives ("success", null), and "denied"
                // gives ("error", "denied"); either way loading ends.
                if (result is ExternalAuthResult.WebClient.PageFinished) {
                    analytics.loadingOAuthWebViewScreen(
                        status = if (result.errorDesc == null) "success" else "error",
                        errorMessage = result.errorDesc
                    )
                    loadingState.emit(false)
                } else if (result is ExternalAuthResult.WebClient.ExternalConditionRedirectCase) {
                    // ignore
                }
            }
            else -> Unit
        }
    }

    /**
     * This is a plain function with no suspension, which is why sendResult wraps its emit in sync.
     */
    fun onBackClick() {
        sendResult(OutlookResult.BackClick)
    }

    companion object

    @AssistedFactory
    @Suppress("ComplexInterface")
    interface Factory : CommonViewModelFactory<OutlookViewModel>
}
