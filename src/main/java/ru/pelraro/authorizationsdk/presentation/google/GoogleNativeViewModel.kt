/*
 * Reads an optional LOGIN_HINT from the PARAMS bundle and builds the Play services sign-in intent.
 * It converts each activity result into a GoogleNativeResult emitted on resultFlow. Analytics
 * calls mark every step, from construction through the intent start to success, cancel, error,
 * switch to web or closing.
 */
package ru.pelraro.authorizationsdk.presentation.google

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.presentation.google.analytics.GoogleNativeAnalyticEvents
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger

/**
 * Google's own sign-in through Play services: its sign-in intent for the login (with a server auth code for
 * the mail server), and its answer mapped to a result; a failure other than a cancel switches to the web
 * sign-in.
 */
class GoogleNativeViewModel @AssistedInject constructor(
    @Assisted savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    logger: Logger,
    private val context: android.content.Context,
    private val resources: ru.pelraro.android_utils.wrapper.Resources,
    private val analytics: GoogleNativeAnalyticEvents,
) : ViewModel() {

    val params: Bundle? = savedState.get<Bundle>("PARAMS")
    /**
     * Empty when the bundle or key is missing, in which case no account name is set on the sign-in
     * options.
     */
    val loginHint: String = params?.getString("LOGIN_HINT").orEmpty()
    private val logger = logger.createLogger("GoogleNativeViewModel")
    val resultFlow = MutableEventFlow<GoogleNativeResult>(logger = this.logger)

    /** Whether the sign-in intent was started (once per screen). */
    var started = false
        private set

    init {
        analytics.openGoogleAuth()
    }

    /**
     * started is set before the intent is built, so it stays true even if launching then fails,
     * and the route will not try again.
     */
    fun signInIntent(): Intent {
        started = true
        analytics.startGoogleSignInActivity()
        // Asks for the email and a server auth code for the client id in the
        // google_server_client_id string; Success later needs both.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestServerAuthCode(resources.getString(R.string.google_server_client_id))
            .apply { if (loginHint.isNotEmpty()) setAccountName(loginHint) }
            .build()
        return GoogleSignIn.getClient(context, options).signInIntent
    }

    fun onSignInResult(resultCode: Int, data: Intent?) = launchOn(ioDispatcher) {
        // A cancelled result with no data intent counts as the user backing out and is not parsed.
        // A cancelled result that carries data is parsed below, where a SIGN_IN_CANCELLED status
        // also ends as BackClick.
        val result = if (resultCode == Activity.RESULT_CANCELED && data == null) {
            analytics.googleResultCancelled()
            GoogleNativeResult.BackClick
        } else try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val email = account.email
            val code = account.serverAuthCode
            // An account lacking either an email or a server auth code cannot give Success, so it
            // falls back to web sign-in.
            if (email.isNullOrEmpty() || code.isNullOrEmpty()) switchToWeb("no_server_auth_code")
            else GoogleNativeResult.Success(email, code).also { analytics.googleSignInSuccess() }
        } catch (e: ApiException) {
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                analytics.googleResultCancelled()
                GoogleNativeResult.BackClick
            } else {
                analytics.googleSignInError(e.message.orEmpty())
                // The reason carries the numeric status; for example, status code 10 gives the
                // reason status_10.
                switchToWeb("status_${e.statusCode}")
            }
        }
        resultFlow.emit(result)
    }

    /** No activity answers the sign-in intent (a device without Google's sign-in): the web sign-in instead. */
    fun onSignInUnavailable() = launchOn(ioDispatcher) { resultFlow.emit(switchToWeb("no_sign_in_activity")) }

    /**
     * Logs, reports analytics and builds the SwitchToWebView result; the caller still has to emit
     * it.
     */
    private fun switchToWeb(reason: String): GoogleNativeResult {
        logger.d("Google sign-in failed: $reason")
        analytics.googleSwitchToWebView(reason)
        return GoogleNativeResult.SwitchToWebView(reason)
    }

    fun onBackClick() = launchOn(dispatcher) {
        analytics.googleAuthClosed()
        resultFlow.emit(GoogleNativeResult.BackClick)
    }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<GoogleNativeViewModel>
}
