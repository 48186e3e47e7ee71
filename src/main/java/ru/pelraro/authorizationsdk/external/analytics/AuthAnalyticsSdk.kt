package ru.pelraro.authorizationsdk.external.analytics

/**
 * The app's consumer of the SDK's analytics events.
 */
interface AuthAnalyticsSdk {
    fun onAnalyticEvent(eventName: String, attributes: Map<String, String>)
}
