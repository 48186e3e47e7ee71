/*
 * Picks the profiling retry interceptor when analytics is given, and the plain one otherwise; both
 * keep the default of three attempts.
 */
package ru.pelraro.network.utils.client.interceptor.retry

import okhttp3.Interceptor

import ru.pelraro.util.log.Logger

object RetryInterceptorFactory {

    fun createInterceptor(
        logger: Logger,
        analytics: RequestDurationAnalytics?
    ): Interceptor {
        return if (analytics != null) {
            RetryInterceptorProfiler(analytics, logger)
        } else {
            RetryInterceptor(logger)
        }
    }
}
