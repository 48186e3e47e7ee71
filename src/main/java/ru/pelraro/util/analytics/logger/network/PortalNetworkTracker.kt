package ru.pelraro.util.analytics.logger.network

/**
 * Receives each finished request of a tracked HTTP client.
 */
interface PortalNetworkTracker {
    fun onRequestFinished(clientName: String, path: String, code: Int, durationMs: Long)
}
