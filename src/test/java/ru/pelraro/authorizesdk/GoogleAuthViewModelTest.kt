package ru.pelraro.authorizesdk

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizesdk.auth.providers.oauth.OAuth2HelperProvider
import ru.pelraro.authorizesdk.domain.models.oauth2.Oauth2Arguments
import ru.pelraro.authorizesdk.presentation.google.GoogleAuthViewModel

@RunWith(RobolectricTestRunner::class)
class GoogleAuthViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    @Suppress("DEPRECATION")
    private val viewModel = GoogleAuthViewModel(
        Oauth2Arguments("client", "server-client", "email profile", "ann@gmail.com"),
        GoogleApiClient.Builder(app),
        OAuth2HelperProvider(O2AuthHelper(app.filesDir, Oauth2Params("c", "s", "http://127.0.0.1/a", "http://127.0.0.1/t", "app://cb", "email")))
    )

    @Test
    fun connectedClientHandsOnTheSignInIntentOnce() = runBlocking {
        val intent = async(start = CoroutineStart.UNDISPATCHED) { viewModel.signInIntentFlow.first() }
        viewModel.onConnected(null)
        viewModel.onConnected(null)
        assertNotNull(withTimeout(5_000) { intent.await() })
        assertEquals(0, viewModel.signInIntentFlow.replayCache.size)
    }

    @Test
    fun failedConnectionWithoutResolutionReportsItsCode() = runBlocking {
        val code = async(start = CoroutineStart.UNDISPATCHED) { viewModel.errorCodeFlow.first() }
        viewModel.onConnectionFailed(ConnectionResult(ConnectionResult.SERVICE_MISSING))
        assertEquals(ConnectionResult.SERVICE_MISSING, withTimeout(5_000) { code.await() })
    }
}
