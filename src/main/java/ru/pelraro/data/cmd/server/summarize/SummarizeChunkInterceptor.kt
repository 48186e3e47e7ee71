package ru.pelraro.data.cmd.server.summarize

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An interceptor of the requests that fetch a mail's summary in chunks; it passes each request on.
 */
class SummarizeChunkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
