/*
 * Runs an external OAuth2 login in a WebView: it reads Oauth2Params from the saved "PARAMS"
 * bundle, builds a web client that watches for the redirect URI, and turns the redirect's "code"
 * query parameter into a call on the subclass's interactor. Subclasses decide which URIs count as
 * redirects, receive every ExternalAuthResult and publish start and finish state events. The
 * authorization step is reached through the web client's NeedRedirect event, where the
 * authInProgress flag lets one redirect through until it is reset. onWebViewReady clears stored
 * web credentials and cookies before a new attempt, and onCleared clears cookies again.
 */
package ru.pelraro.authorizationsdk.presentation.common

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebViewDatabase
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.presentation.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.authorizationsdk.presentation.common.domain.models.ExternalAuthResult
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.kotlin.extension.unsafeLazy
import ru.pelraro.util.log.Formats
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

abstract class BaseExternalOauthViewModel<I : BaseOauth2ExternalInteractor>(
    savedStateHandle: SavedStateHandle,
    protected val viewModelDispatcher: CoroutineDispatcher,
    protected val log: Logger,
    oauth2ParamsKey: String,
) : ViewModel() {

    private val savedParams = savedStateHandle.get<Bundle>("PARAMS")

    private var authInProgress = false

    /**
     * Construction throws IllegalStateException when the bundle, the key or the parsed params are
     * absent, so a subclass cannot exist without valid params.
     */
    protected val oauth2Params = checkNotNull(getSavedString(oauth2ParamsKey)?.let { Oauth2Params.fromString(it) }) {
        "No oauthParams!"
    }

    protected abstract suspend fun processAuthResult(result: ExternalAuthResult)

    protected abstract val interactor: I

    protected abstract fun shouldHandleRedirect(uri: Uri): Boolean

    protected abstract suspend fun sendAuthStateEvent(state: AuthStateEvent)

    /**
     * Runs on viewModelDispatcher. On the success path it sends no OnAuthFinish itself; the
     * interactor's result is passed straight to processAuthResult.
     */
    private fun handleRedirectUrl(uri: Uri?) {
        launchOn(viewModelDispatcher) {
            sendAuthStateEvent(AuthStateEvent.OnStartAuth)
            log.i("Redirect URL found" + logFilter.filter(uri.toString()))
            val code = uri?.getQueryParameter("code")
            log.i("Found code: ${!code.isNullOrEmpty()}")
            // A missing URI, a missing code parameter and an empty code all end here;
            // authInProgress is set back to false, so a later redirect can still be handled.
            if (code.isNullOrEmpty()) {
                authInProgress = false
                processAuthResult(ExternalAuthResult.Error.AuthorizationCodeEmpty)
                sendAuthStateEvent(AuthStateEvent.OnAuthFinish)
            } else {
                // The flag was already set by the NeedRedirect guard; keeping it true makes
                // further redirects be ignored while the code is exchanged.
                authInProgress = true
                processAuthResult(interactor.authorizeWithCode(code))
            }
        }
    }

    /**
     * Built on first read, after oauth2Params is available, so the redirect URI is fixed for the
     * life of this view model.
     */
    val webClient: ExternalOauthWebClient by unsafeLazy {
        ExternalOauthWebClient(
            log,
            logFilter,
            oauth2Params.redirectUri.toUri(),
            { uri -> shouldHandleRedirect(uri) },
            { url ->
                launchOn(viewModelDispatcher) {
                    // A finished page is reported first, then OnAuthFinish, so subscribers see the
                    // result before the finish state.
                    processAuthResult(ExternalAuthResult.WebClient.PageFinished(url))
                    sendAuthStateEvent(AuthStateEvent.OnAuthFinish)
                }
            }
        ) { event ->
            when (event) {
                is ExternalOauthWebClient.WebClientEvent.ExternalConditionRedirectCase -> {
                    sendProcessResult(ExternalAuthResult.Error.AuthorizationCodeEmpty)
                }

                is ExternalOauthWebClient.WebClientEvent.NeedRedirect -> {
                    // The flag is set before the coroutine is launched, so a second NeedRedirect
                    // arriving before handling starts is dropped.
                    if (event.isNeedRedirect && !authInProgress) {
                        authInProgress = true
                        handleRedirectUrl(event.uri)
                    }
                }
            }
        }
    }

    /**
     * Asks the interactor for a new authorization URL on every read.
     */
    val interactorKey: String
        get() = interactor.buildAuthUrl()

    /**
     * Returns null when no "PARAMS" bundle was saved.
     */
    protected fun getSavedString(key: String): String? = savedParams?.getString(key)

    sealed interface AuthStateEvent {
        data object OnStartAuth : AuthStateEvent
        data object OnAuthFinish : AuthStateEvent
    }

    override fun onCleared() {
        super.onCleared()
        try {
            // A RuntimeException from the cookie manager is logged, not rethrown, so clearing the
            // view model does not crash.
            CookieManager.getInstance().removeAllCookies(null)
        } catch (error: RuntimeException) {
            log.e("Web view init error on destroy", error)
        }
    }

    open fun onWebViewReady(context: Context) {
        launchOn(viewModelDispatcher) {
            // Reset so a fresh page load can pass a redirect through the guard again.
            authInProgress = false
            sendAuthStateEvent(AuthStateEvent.OnStartAuth)
            // Чистим формы в вебе
            WebViewDatabase.getInstance(context).clearUsernamePassword()
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
            WebViewDatabase.getInstance(context).clearFormData()
            // Почистим куки
            CookieManager.getInstance().removeAllCookies(null)
        }
    }

    /**
     * Unlike the redirect and page-finish paths, this sends no state events.
     */
    private fun sendProcessResult(result: ExternalAuthResult) {
        launchOn(viewModelDispatcher) {
            processAuthResult(result)
        }
    }

    companion object {
        // Hides token values in logged URLs
        private val logFilter = LogFilter(
            Formats.newUrlFormat("token"),
            Formats.newUrlFormat("autogen_token"),
            Formats.newUrlFormat("refresh_token"),
            Formats.newUrlFormat("access_token"),
        )
    }
}
