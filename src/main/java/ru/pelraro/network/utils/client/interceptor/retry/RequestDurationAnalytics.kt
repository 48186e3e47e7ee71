package ru.pelraro.network.utils.client.interceptor.retry

/**
 * Receives how long a request took, in milliseconds.
 */
interface RequestDurationAnalytics {
    fun sendRequestDurationAnalyticsIfEnabled(durationMilliseconds: Long, requestName: String)
}
