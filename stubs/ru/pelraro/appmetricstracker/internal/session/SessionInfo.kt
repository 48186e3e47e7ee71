// Stand-in for the maker's app-metrics library (outside code): one session's metrics and traffic.
package ru.pelraro.appmetricstracker.internal.session

import ru.pelraro.appmetricstracker.api.AppMetric

data class SessionInfo(
    val startTime: Long,
    val endTime: Long = 0,
    val metrics: MutableList<AppMetric> = mutableListOf(),
    /** Bytes sent and received by traffic tag name. */
    val traffic: Map<String, Long> = emptyMap(),
)
