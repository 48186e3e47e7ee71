/*
 * Runs a Yahoo OAuth2 sign-in inside a WebView. It reads OAuth parameters from the saved-state
 * bundle, builds the authorization URL and supplies a web client that reports page loads and
 * redirects. On the redirect, the code is exchanged for tokens and the interactor turns the access
 * token into an email. The outcome (success, error, back click or Yahoo Japan login) goes out on
 * resultFlow, while loadingFlow drives the loading state. The inProgress flag stops a second
 * redirect from starting another exchange.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebViewDatabase

import androidx.compose.runtime.Stable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

import ru.pelraro.android_utils.extension.localeString
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.yahoo.analytics.YahooAnalytics
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractor
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchCoroutine
import ru.pelraro.march.viewmodel.mutableEventFlow
import ru.pelraro.util.kotlin.extension.createLazy
import ru.pelraro.util.log.Formats
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

@Stable
class YahooViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    private val interactor: YahooInteractor,
    baseLogger: Logger,
    context: Context,
    internal val analytics: YahooAnalytics,
    private val resources: Resources
) : ViewModel() {

    /**
     * Set when a redirect is accepted. It is cleared only on an empty code or in onWebViewReady,
     * so after success or error further redirects are ignored until the WebView is readied again.
     */
    private var inProgress = false
    private val logger = baseLogger.createLogger("YahooViewModel")

    private val params = savedStateHandle.get<Bundle>("PARAMS")

    /**
     * Construction fails if the bundle or its string is missing, or if fromString yields null.
     */
    private val oauthParams = params?.getString("YAHOO_O2_PARAMS")
        ?.let { Oauth2Params.fromString(it) }
        ?: throw IllegalStateException("No oauthParams!")

    /**
     * Lazy, so the helper is only created when url is first read or a code is exchanged.
     */
    private val o2AuthHelperLazy = createLazy { O2AuthHelper(context.filesDir, oauthParams) }
    private val o2AuthHelper by o2AuthHelperLazy

    private fun buildQueryParams(context: Context) = StringBuilder().apply {
        append("&language=").append(context.localeString.replace('_', '-'))

        params
            ?.getString("YAHOO_LOGIN_HINT")
            ?.let { email ->
                append("&login=").append(Uri.encode(email))
            }
    }.toString()

    /**
     * Computed once on first read; the parameters start with '&', so they are appended to the
     * helper's authorization URL as extra fields.
     */
    private val urlLazy = createLazy {
        o2AuthHelper.authorizationUrl() + buildQueryParams(context)
    }
    val url by urlLazy


    val loadingFlow = MutableStateFlow(true)
    /**
     * Both event flows emit on viewModelDispatcher within viewModelScope.
     */
    val webViewFlow: MutableEventFlow<Boolean> = viewModelScope.mutableEventFlow(viewModelDispatcher, logger)
    val resultFlow: MutableEventFlow<YahooResult> = viewModelScope.mutableEventFlow(viewModelDispatcher, logger)

    /**
     * The cancel check lets the client route Yahoo Japan cases to ExternalConditionRedirectCase,
     * which emits NeedJapanYahooLogin with the URL's email parameter.
     */
    val webClient = ExternalOauthWebClient(
        logger = baseLogger,
        logFilter = logFilter,
        redirectUri = Uri.parse(oauthParams.redirectUri),
        externalCheckNeedHandleRedirectUrl = { isCancelRedirect(it) },
        onPageFinished = {
            launchCoroutine(viewModelDispatcher) {
                // A null argument means the page loaded without error; otherwise it is passed as
                // the error detail.
                analytics.loadingOAuthWebViewScreen(
                    if (it == null) "success" else "error",
                    it
                )
                loadingFlow.emit(false)
            }
        }
    ) { event ->
        when (event) {
            is ExternalOauthWebClient.WebClientEvent.NeedRedirect ->
                if (event.isNeedRedirect && !inProgress) {
                    inProgress = true
                    processRedirectUrl(event.uri)
                }
            is ExternalOauthWebClient.WebClientEvent.ExternalConditionRedirectCase ->
                emitResult(YahooResult.NeedJapanYahooLogin(event.uri.getQueryParameter("email")))
            else -> Unit
        }
    }

    /**
     * Emits in its own coroutine, so callers don't suspend on the flow.
     */
    private fun emitResult(result: YahooResult) = viewModelScope.launch(viewModelDispatcher) {
        resultFlow.emit(result)
    }

    private fun processRedirectUrl(uri: Uri?) {
        launchCoroutine(viewModelDispatcher) {
            loadingFlow.emit(true)
            logger.i("Redirect URL found${logFilter.filter(uri.toString())}")
            val code = uri?.getQueryParameter("code")
            logger.i("Found ${if (code.isNullOrEmpty()) "no code" else "code"}")
            // A redirect without a code is treated as the user backing out, and it re-enables
            // redirect handling.
            if (code.isNullOrEmpty()) {
                //Backpress in fact
                inProgress = false
                emitResult(YahooResult.BackClick())
                loadingFlow.emit(false)
                return@launchCoroutine
            }
            inProgress = true
            try {
                val o2Response = o2AuthHelper.exchangeCode(code)
                // Checked after each network call so a cancelled scope emits no result.
                if (!isActive) return@launchCoroutine
                val email = interactor.authorizeWithToken(o2Response.accessToken)
                if (!isActive) return@launchCoroutine
                // An empty email counts as failure and reports the generic network error.
                if (email.isEmpty()) {
                    analytics.onOauthRequestEmailEmptyError()
                    loadingFlow.emit(false)
                    emitResult(YahooResult.Error(resources.getString(R.string.error_network)))
                    return@launchCoroutine
                }
                loadingFlow.emit(false)
                emitResult(
                    YahooResult.Success(
                        email,
                        o2Response.accessToken,
                        o2Response.refreshToken,
                        o2Response.expiresInSeconds.toLong()
                    )
                )
            } catch (e: Exception) {
                // Any exception in the exchange or authorization ends in the same network error
                // result.
                logger.e(e.toString())
                loadingFlow.emit(false)
                emitResult(YahooResult.Error(resources.getString(R.string.error_network)))
            }
        }
    }


    /**
     * True for "?error=access_denied&account=yahoo_japan", or for any host containing
     * yahoo-help.jp.
     */
    private fun isCancelRedirect(uri: Uri): Boolean {
        return (uri.getQueryParameter("error") == "access_denied" && uri.getQueryParameter("account") == "yahoo_japan") ||
                uri.authority?.contains("yahoo-help.jp") == true
    }

    /**
     * Clears stored passwords, HTTP auth, form data and cookies, then emits true on webViewFlow.
     * It also resets inProgress so a new redirect can be handled.
     */
    fun onWebViewReady(context: Context) {
        launchCoroutine(viewModelDispatcher) {
            inProgress = false
            loadingFlow.emit(true)
            WebViewDatabase.getInstance(context).clearUsernamePassword()
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword()
            WebViewDatabase.getInstance(context).clearFormData()
            CookieManager.getInstance().removeAllCookies(null)
            webViewFlow.emit(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cookies are wiped again on teardown, and a RuntimeException from CookieManager is
        // logged, not thrown.
        try {
            CookieManager.getInstance().removeAllCookies(null)
        } catch (ex: RuntimeException) {
            logger.e("Web view init error on destroy", ex)
        }
    }

    fun onBackClick() {
        emitResult(YahooResult.BackClick())
    }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<YahooViewModel>

    companion object {
        /**
         * Applied to the redirect URL before it is logged, using URL formats for the token
         * parameter names.
         */
        private val logFilter = LogFilter(
            Formats.newUrlFormat("token"),
            Formats.newUrlFormat("autogen_token"),
            Formats.newUrlFormat("refresh_token"),
            Formats.newUrlFormat("access_token")
        )
    }
}
