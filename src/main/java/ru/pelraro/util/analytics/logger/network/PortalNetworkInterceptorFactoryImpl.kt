package ru.pelraro.util.analytics.logger.network

import okhttp3.Interceptor
import okhttp3.Response
import ru.pelraro.kit.network.tools.interceptors.NetworkInterceptorFactory

/**
 * Its interceptors report each request's URL path, response code and duration to the tracker,
 * under the client's name.
 */
class PortalNetworkInterceptorFactoryImpl(
    private val portalNetworkTracker: PortalNetworkTracker,
) : NetworkInterceptorFactory {

    override fun createInterceptor(name: String): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response: Response = chain.proceed(request)
        portalNetworkTracker.onRequestFinished(name, request.url.encodedPath, response.code, System.currentTimeMillis() - start)
        response
    }
}
