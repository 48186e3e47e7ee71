/*
 * Records the time taken to open a mail from a push, together with the startup state, transport,
 * length and cache source.
 */
package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.ToStringMetricSerializer

data class MailFromPushMetric(
    val tag: String,
    val mailSpeedTime: Long,
    val initState: String,
    val mailboxTransport: String,
    val mailLength: Int,
    val isFromCache: Boolean,
) : AppMetric {
    /**
     * The four getters only rename constructor fields: contentSize is mailLength, and startupType
     * is initState.
     */
    val contentSize: Int get() = mailLength
    val cached: Boolean get() = isFromCache
    val transportType: String get() = mailboxTransport
    val startupType: String get() = initState

    object Serializer : ToStringMetricSerializer<MailFromPushMetric>()
}
