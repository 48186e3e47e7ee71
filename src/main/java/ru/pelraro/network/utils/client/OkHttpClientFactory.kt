/*
 * Derives an OkHttpClient from a base client by adding the given application and network
 * interceptors in list order after any the base already has, then switches off retry on connection
 * failure and logs the resulting interceptor lists.
 */
package ru.pelraro.network.utils.client

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.pelraro.util.log.Logger

class OkHttpClientFactory(baseLogger: Logger) {
    private val logger: Logger = baseLogger.createLogger("OkhttpClientFactory")

    fun buildClient(
        baseOkHttpClient: OkHttpClient,
        interceptors: List<Interceptor>,
        netInterceptors: List<Interceptor>
    ): OkHttpClient {
        val builder = baseOkHttpClient.newBuilder()

        interceptors.forEach {
            builder.addInterceptor(it)
        }
        netInterceptors.forEach {
            builder.addNetworkInterceptor(it)
        }
        // Set here, this overrides the base client's retry setting.
        builder.retryOnConnectionFailure(false)
        val client = builder.build()
        logger.d("Interceptors of http client: ${client.interceptors}")
        logger.d("Network interceptors of http client: ${client.networkInterceptors}")
        return client
    }
}
