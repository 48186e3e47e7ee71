package ru.pelraro.analytics

/**
 * The app's analytics events.
 */
interface MailAppAnalytics {
    fun onUniversalLinkOpen(host: String)
    fun onUniversalLinkOpenError(host: String)
}
