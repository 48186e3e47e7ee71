package ru.pelraro.portal.kit.util

import ru.pelraro.analytics.EventLogger
import ru.pelraro.kit.analytics.Analytics

/**
 * The portal kit's analytics: each event goes to the app's [eventLogger], its name prefixed with the tag.
 */
class PortalAnalytics(private val eventLogger: EventLogger, private val tag: String? = null) : Analytics {

    override fun logEvent(name: String, params: Map<String, String>) {
        eventLogger.logEvent(if (tag == null) name else "${tag}_$name", params)
    }

    override fun withTag(tag: String): Analytics = PortalAnalytics(eventLogger, tag)
}
