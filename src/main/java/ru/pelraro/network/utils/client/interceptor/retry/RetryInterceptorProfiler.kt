/*
 * Retries an OkHttp request on IOException the same way RetryInterceptor does, and also reports
 * the duration of the successful attempt, with its URL, to analytics. intercept starts the count
 * at 1, and proceedWithProfiling calls itself after each failure until the count reaches
 * maxAttemptsCount, when it rethrows.
 */
package ru.pelraro.network.utils.client.interceptor.retry

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import ru.pelraro.util.log.Logger

class RetryInterceptorProfiler(
    private val analytics: RequestDurationAnalytics,
    private val logger: Logger,
    private val maxAttemptsCount: Int = 3
) : Interceptor {

    private fun proceedWithProfiling(chain: Interceptor.Chain, attempts: Int): Response {
        return try {
            val startTime = System.nanoTime()
            val request = chain.request()
            val response = chain.proceed(request)
            val endTime = System.nanoTime()
            // Nanoseconds are truncated to whole milliseconds, so 1,999,999 ns gives 1. A failed
            // attempt throws before this line, so only the successful attempt is timed and earlier
            // failures are not included.
            val executionTimeMs = (endTime - startTime) / 1_000_000
            analytics.sendRequestDurationAnalyticsIfEnabled(executionTimeMs, request.url.toString())
            response
        } catch (exception: IOException) {
            logger.w("Unable to perform request. Attempts count = $attempts. ", exception)
            when {
                attempts >= maxAttemptsCount -> {
                    throw exception
                }
                else -> proceedWithProfiling(chain, attempts + 1)
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceedWithProfiling(chain, 1)
    }

    companion object
}
