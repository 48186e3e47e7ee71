package ru.pelraro.util.analytics.logger.network

import android.content.Context
import ru.pelraro.analytics.MailAppAnalytics

/**
 * Sends each tracked request to the mail app's analytics.
 */
class PortalNetworkTrackerImpl(
    private val analytics: MailAppAnalytics,
    context: Context,
) : PortalNetworkTracker {

    override fun onRequestFinished(clientName: String, path: String, code: Int, durationMs: Long) {
        analytics.onNetworkRequest(clientName, path, code, durationMs)
    }
}
