/*
 * Retries an OkHttp request when proceeding throws an IOException, and logs each failure.
 * intercept starts the count at 1 and proceedWithRetry calls itself, so the default of 3 allows at
 * most three calls before the last exception is rethrown.
 */
package ru.pelraro.network.utils.client.interceptor.retry

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import ru.pelraro.util.log.Logger

class RetryInterceptor(
    private val logger: Logger,
    private val maxAttemptsCount: Int = 3
) : Interceptor {

    private fun proceedWithRetry(chain: Interceptor.Chain, attempts: Int): Response {
        return try {
            val request = chain.request()
            val response = chain.proceed(request)
            response
        } catch (exception: IOException) {
            logger.w("Unable to perform request. Attempts count = $attempts. ", exception)
            when {
                // Attempts 1 and 2 retry and attempt 3 rethrows. Exceptions other than IOException
                // are not caught, so they propagate on the first attempt.
                attempts >= maxAttemptsCount -> {
                    throw exception
                }
                else -> proceedWithRetry(chain, attempts + 1)
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return proceedWithRetry(chain, 1)
    }

    companion object
}
