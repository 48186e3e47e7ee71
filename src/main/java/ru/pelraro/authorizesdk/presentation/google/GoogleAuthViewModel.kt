/*
 * Drives a Google sign-in through GoogleApiClient and turns its result into tokens for the SDK.
 * Construction builds the client with server-auth-code, scope and optional account-name options.
 * connect() leads to onConnected, which emits one sign-in Intent. If a login hint matched a device
 * account, onConnected first clears the default account and reconnects. The caller then passes the
 * signed-in account to startAuthenticate, which exchanges the server code for tokens. Results,
 * error codes, resolvable failures and error strings go out through shared flows for the UI to
 * collect.
 */
package ru.pelraro.authorizesdk.presentation.google

import android.content.Intent
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import ru.pelraro.auth.R
import ru.pelraro.authorizesdk.auth.providers.oauth.OAuth2HelperProvider
import ru.pelraro.authorizesdk.auth.providers.oauth.TokensHolderProvider
import ru.pelraro.authorizesdk.domain.models.oauth2.Oauth2Arguments
import ru.pelraro.authorizesdk.external.BadExternalSingleton
import ru.pelraro.util.log.Log

@Deprecated("")
class GoogleAuthViewModel(
    oauth2Arguments: Oauth2Arguments,
    googleApiBuilder: GoogleApiClient.Builder,
    private val oAuth2HelperProvider: OAuth2HelperProvider
) : ViewModel(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    companion object {
        private val log = Log.getLog("GoogleAuthViewModel")
    }

    /**
     * With no replay, a value emitted while nothing collects is dropped. The one-slot buffer lets
     * tryEmit succeed while a collector is busy; a further tryEmit returns false and loses its
     * value.
     */
    val signInIntentFlow = MutableSharedFlow<Intent>(extraBufferCapacity = 1)
    val authResultFlow = MutableSharedFlow<TokensHolderProvider>(extraBufferCapacity = 1)
    val errorCodeFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val resolutionFlow = MutableSharedFlow<ConnectionResult>(extraBufferCapacity = 1)
    val errorResFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * signInStarted limits sign-in intents to one per view model. needsClearDefault is set while
     * the options are built, when the login hint matches a device account.
     */
    private val signInStarted = AtomicBoolean(false)
    private val needsClearDefault = AtomicBoolean(false)

    private val clientId: String = oauth2Arguments.clientId
    /**
     * Must stay below needsClearDefault, because buildApiClient writes that field during
     * construction.
     */
    private val apiClient: GoogleApiClient = buildApiClient(oauth2Arguments, googleApiBuilder)

    fun emitErrorResource(@StringRes id: Int) {
        errorResFlow.tryEmit(id)
    }

    /**
     * Runs on the IO dispatcher. An empty email records an error. An empty server code only logs,
     * leaving tokenResponse as the holder already had it. So with an email but no server code, the
     * result is success only if tokenResponse was already set.
     */
    fun startAuthenticate(account: GoogleSignInAccount): Job = viewModelScope.launch(Dispatchers.IO) {
        val tokensHolder = BadExternalSingleton.tokenHolderProvider().getTokensHolder(clientId)
        val serverCode = account.serverAuthCode
        val email = account.email
        if (email.isNullOrEmpty()) {
            tokensHolder.errorMessage = "Error"
            log.d("signInAccount.email was empty")
        } else {
            tokensHolder.email = email
        }
        if (serverCode.isNullOrEmpty()) {
            log.e("Empty server code")
        } else {
            val oauth2TokenResponse = oAuth2HelperProvider.exchangeServerAuthCode(serverCode)
            tokensHolder.tokenResponse =
                BadExternalSingleton.tokenHolderProvider().convertTokenResponse(oauth2TokenResponse)
        }
        if (tokensHolder.errorMessage?.isNotEmpty() == true || tokensHolder.tokenResponse == null) {
            log.e("failed to auth, token resp:${tokensHolder.tokenResponse}")
            emitErrorResource(R.string.error_network)
        } else {
            log.i("Auth success")
            // Unlike tryEmit, emit suspends until the buffer has room, so a success is not dropped
            // while a collector is slow.
            authResultFlow.emit(tokensHolder)
        }
    }

    private fun buildApiClient(oauth2Arguments: Oauth2Arguments, builder: GoogleApiClient.Builder): GoogleApiClient {
        val signOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).run {
            // serverClientId and scopes must be non-null, or construction throws
            // NullPointerException.
            requestServerAuthCode(oauth2Arguments.serverClientId!!, true)
            addScopes(this, oauth2Arguments.scopes!!)
            applyLoginHint(this, oauth2Arguments.loginHint ?: "")
        }.build()
        return builder.run {
            addConnectionCallbacks(this@GoogleAuthViewModel)
            addOnConnectionFailedListener(this@GoogleAuthViewModel)
            addApi(Auth.GOOGLE_SIGN_IN_API, signOptions)
        }.build()
    }

    private fun applyLoginHint(builder: GoogleSignInOptions.Builder, loginHint: String): GoogleSignInOptions.Builder {
        if (BadExternalSingleton.accountChecker().hasAccount("com.google", loginHint)) {
            builder.setAccountName(loginHint)
            needsClearDefault.set(true)
            log.d("loginHint $loginHint")
        }
        return builder
    }

    // The "email" scope is always requested first, the remaining scopes follow it
    private fun addScopes(builder: GoogleSignInOptions.Builder, scopesString: String): GoogleSignInOptions.Builder {
        // Any "email" entry is filtered out, so it is not requested twice. For example, parts
        // openid, email and profile yield requestScopes(email, openid, profile).
        val scopes = oAuth2HelperProvider.splitScopes(scopesString, " ")
            .filterNot { it == "email" }
            .map { scope -> Scope(scope) }
        builder.requestScopes(Scope("email"), *scopes.toTypedArray())
        return builder
    }

    fun connect() {
        apiClient.connect()
    }

    override fun onConnected(bundle: Bundle?) {
        // After clearDefaultAccountAndReconnect, the next onConnected sees the flag cleared and
        // goes on to emit the sign-in intent.
        if (needsClearDefault.get()) {
            log.d("onConnected clearDefault")
            apiClient.clearDefaultAccountAndReconnect()
            needsClearDefault.set(false)
        } else {
            if (!signInStarted.get()) {
                log.d("onConnected signIn")
                signInIntentFlow.tryEmit(
                    Auth.GoogleSignInApi.getSignInIntent(apiClient)
                )
                // The flag is set whatever tryEmit returned, so only one intent is emitted per
                // view model.
                signInStarted.set(true)
            }
        }
    }

    override fun onConnectionSuspended(cause: Int) {
        log.i("onConnectionSuspended $cause")
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        log.e("onConnectionFailed")
        // A resolvable failure goes to resolutionFlow so the UI can start the resolution;
        // otherwise only the numeric error code is emitted.
        if (result.hasResolution()) {
            log.i("starting problem resolution")
            resolutionFlow.tryEmit(result)
        } else {
            errorCodeFlow.tryEmit(result.errorCode)
        }
    }

    fun disconnect() {
        apiClient.disconnect()
    }
}
