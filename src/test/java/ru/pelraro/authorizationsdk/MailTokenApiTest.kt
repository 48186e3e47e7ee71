package ru.pelraro.authorizationsdk

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.di.modules.NetworkModule
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthHostProviderFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthRetrofitFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseMailApiFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideExternalOkHttpClientFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideJsonConvertFactoryFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogFilterFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogInterceptorFactory
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesRetryInterceptorFactory
import ru.pelraro.authorizationsdk.domain.model.OAuthCredentials
import ru.pelraro.authorizationsdk.domain.model.Result
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractorResult
import ru.pelraro.standin.SignInStandIn
import ru.pelraro.util.log.Log

/**
 * The mail server's token API (at the sign-in host) through the SDK's network module, as its providers build
 * it: a provider's token of the login gives the mailbox's tokens, which the mail sign-in service knows.
 */
@RunWith(RobolectricTestRunner::class)
class MailTokenApiTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val server = SignInStandIn().apply {
        providers += object : SignInStandIn.Provider {
            override fun loginOf(token: String) = "jane@yahoo.com".takeIf { token == "yahoo-token" }
            override fun authorizeUrl(name: String): String? = null
        }
    }
    private val events = mutableListOf<String>()

    private val repository by lazy {
        val module = NetworkModule()
        val logger = Log("test")
        val analytics = AuthorizationSdkAnalyticsImpl(object : AuthAnalyticsSdk {
            override fun onAnalyticEvent(eventName: String, attributes: Map<String, String>) {
                events += eventName
            }
        })
        val logInterceptor = NetworkModule_ProvidesLogInterceptorFactory.provideLogInterceptor(
            module, logger, NetworkModule_ProvidesLogFilterFactory.provideLogFilter(module)
        )
        val client = NetworkModule_ProvideExternalOkHttpClientFactory.provideExternalOkHttpClient(
            module, logger, OkHttpClient(), logInterceptor,
            NetworkModule_ProvidesRetryInterceptorFactory.provideRetryInterceptor(module, logger, analytics)
        )
        val retrofit = NetworkModule_ProvideBaseAuthRetrofitFactory.provideBaseAuthRetrofit(
            module, NetworkModule_ProvideJsonConvertFactoryFactory.provideJsonConvertFactory(module), client,
            NetworkModule_ProvideBaseAuthHostProviderFactory.provideBaseAuthHost(module, StandInHosts(app, server.host), logger)
        )
        ExternalAccMailAuthorizationRepository(
            NetworkModule_ProvideBaseMailApiFactory.provideBaseMailApi(module, retrofit), "com.my.mail", AuthDelegate(analytics, logger)
        )
    }

    private fun tokens(login: String) = runBlocking {
        repository.getYahooAccMailTokens(login, "http://${server.host}/cgi-bin/oauth2_yahoo_callback?Login=$login", emptyList(),
            mapOf("access_token" to "yahoo-token"))
    }

    @After
    fun stop() {
        runCatching { server.close() }
    }

    @Test
    fun returnsTheMailboxCredentials() {
        val credentials = (tokens("jane@yahoo.com") as Result.Success<OAuthCredentials>).data
        assertEquals("jane@yahoo.com", credentials.email)
        assertEquals("jane@yahoo.com", server.loginOf(credentials.accessToken))
        assertTrue(credentials.refreshToken.isNotEmpty())
    }

    @Test
    fun refusalAndNetworkErrorBecomeTheirCases() {
        val refused = (tokens("joe@yahoo.com") as Result.Failure).error as AuthInteractorResult.AdditionalCase.Error.ErrorWithStatusCode
        assertEquals("403", refused.statusCode)
        server.close()
        assertTrue((tokens("jane@yahoo.com") as Result.Failure).error is AuthInteractorResult.AdditionalCase.Error.NetworkError)
        assertTrue("CgiBinAuth_NetError" in events)
    }
}
