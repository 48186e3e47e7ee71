package ru.pelraro.util.analytics.logger

/**
 * Parameters that go with every analytics event.
 */
fun interface AdditionalAnalyticsParamsProvider {
    fun getParams(): Map<String, String>
}
