/*
 * Assembles the Retrofit client for the auth host, together with the interceptors and JSON
 * converter it uses. getAuthHost turns string resources into a base URL. The logging and retry
 * interceptors are layered onto the component's base OkHttpClient to form the rewrite client,
 * which createRetrofit joins with the converter and NetworkResponseAdapterFactory before
 * CommonExternalAccMailApi is generated from it. The signed client adds platform parameters and
 * request signing on top of the same base and the same two interceptors. Every network log line
 * passes through LogFilter before it reaches the Logger.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Qualifier
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.data.client.calladapter.NetworkResponseAdapterFactory
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.network.utils.client.OkHttpClientFactory
import ru.pelraro.network.utils.client.host.HostProviderImpl
import ru.pelraro.network.utils.client.interceptor.platform.PlatformParamsInterceptor
import ru.pelraro.network.utils.client.interceptor.retry.RetryInterceptorFactory
import ru.pelraro.network.utils.client.platform.PlatformParams
import ru.pelraro.network.utils.filter.LogFilters
import ru.pelraro.network.utils.sign.PostParamsSignatureInterceptor
import ru.pelraro.util.log.LogFilter
import ru.pelraro.util.log.Logger

@Module
internal class NetworkModule {

    /**
     * Private qualifiers that keep these clients apart from the component's own (unqualified) one, on
     * which both are built. All return OkHttpClient, so Dagger would otherwise report a duplicate binding.
     */
    @Qualifier
    private annotation class RewriteOkHttpClient

    @Qualifier
    private annotation class SignedOkHttpClient

    /**
     * Returns the base URL that HostProviderImpl resolves, with the auth_default_scheme and
     * auth_default_host resources as its defaults. It is the unqualified String that
     * createRetrofit takes as baseUrl.
     */
    @Provides
    fun getAuthHost(context: Context, logger: Logger): String {
        return HostProviderImpl(
            context = context,
            defaultScheme = R.string.auth_default_scheme,
            defaultHost = R.string.auth_default_host,
            logger = logger
        ).getBaseUrl()
    }

    @Provides
    @RewriteOkHttpClient
    fun createOkHttpClient(
        logger: Logger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor
    ): OkHttpClient {
        // Both interceptors go in as application interceptors, logging first and then retry; the
        // network interceptor list is empty.
        return OkHttpClientFactory(logger)
            .buildClient(
                baseOkHttpClient = baseOkHttpClient,
                interceptors = listOf(
                    logInterceptor,
                    retryInterceptor
                ),
                netInterceptors = emptyList()
            )
    }

    @Provides
    fun createJsonConverterFactory(): Converter.Factory =
        Json { prettyPrint = true; ignoreUnknownKeys = true }.asConverterFactory(
            contentType = "application/json; charset=UTF8".toMediaType()
        )

    @Provides
    @SignedOkHttpClient
    fun createSignedOkHttpClient(
        logger: Logger,
        baseOkHttpClient: OkHttpClient,
        logInterceptor: HttpLoggingInterceptor,
        retryInterceptor: Interceptor,
        platformParamsInterceptor: PlatformParamsInterceptor
    ): OkHttpClient {
        // Uses the same base and first two interceptors as the rewrite client, followed by
        // platformParamsInterceptor and a new PostParamsSignatureInterceptor, which is listed
        // last.
        return OkHttpClientFactory(logger).buildClient(
            baseOkHttpClient = baseOkHttpClient,
            interceptors = listOf(
                logInterceptor,
                retryInterceptor,
                platformParamsInterceptor,
                PostParamsSignatureInterceptor()
            ),
            netInterceptors = emptyList()
        )
    }

    /**
     * Only the rewrite client is wired in here. Calls made through this Retrofit therefore get
     * logging and retry, but not the platform parameters or the signature.
     */
    @Provides
    fun createRetrofit(
        jsonConverter: Converter.Factory,
        @RewriteOkHttpClient okHttpClient: OkHttpClient,
        baseUrl: String
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(jsonConverter)
        .addCallAdapterFactory(NetworkResponseAdapterFactory())
        .build()

    @Provides
    fun createExternalAccountApi(
        retrofit: Retrofit
    ): CommonExternalAccMailApi {
        return retrofit.create(CommonExternalAccMailApi::class.java)
    }

    @Provides
    fun createHttpLoggingInterceptor(
        logger: Logger,
        logFilter: LogFilter,
    ): HttpLoggingInterceptor {
        val networkLogger = logger.createLogger(NETWORK_TAG)
        // Level.BODY logs the headers and bodies of each request and response. Each line goes
        // through logFilteredMessage, so the filter runs before anything reaches the AuthNetwork
        // logger.
        return HttpLoggingInterceptor { message ->
            logFilteredMessage(networkLogger, logFilter, message)
        }.setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    fun createLogFilter(): LogFilter {
        return LogFilter().apply {
            // The spread operator passes each entry of LogFilters.formats as a separate vararg
            // argument.
            addTokenConstraints(*LogFilters.formats.toTypedArray())
        }
    }

    @Provides
    fun createPlatformParamsInterceptor(
        context: Context,
        platformParams: PlatformParams
    ): PlatformParamsInterceptor {
        return PlatformParamsInterceptor(
            context = context,
            platformParams = platformParams
        )
    }

    @Provides
    fun createRetryInterceptor(
        logger: Logger,
        analytics: AuthorizationSdkAnalyticsImpl
    ): Interceptor {
        // Bound as a plain Interceptor, which is the unqualified type that the retryInterceptor
        // parameters of both client builders above request.
        return RetryInterceptorFactory
            .createInterceptor(
                logger = logger.createLogger(RETRY_INTERCEPTOR_TAG),
                analytics = analytics
            )
    }

    private fun logFilteredMessage(log: Logger, filter: LogFilter, message: String) {
        log.d(filter.filter(message))
    }

    private companion object {

        const val NETWORK_TAG = "AuthNetwork"
        const val RETRY_INTERCEPTOR_TAG = "RetryInterceptor"
    }
}
