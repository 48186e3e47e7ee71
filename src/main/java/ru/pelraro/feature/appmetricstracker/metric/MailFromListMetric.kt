/*
 * Records the time taken to open a mail from the list, with its transport, length, tag and whether
 * it came from cache.
 */
package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.ToStringMetricSerializer

data class MailFromListMetric(
    val mailSpeedTime: Long,
    val mailboxTransport: String,
    val mailLength: Int,
    val tag: String,
    val isFromCache: Boolean,
) : AppMetric {
    /**
     * contentSize, cached and transportType are other names for mailLength, isFromCache and
     * mailboxTransport.
     */
    val contentSize: Int get() = mailLength
    val cached: Boolean get() = isFromCache
    val transportType: String get() = mailboxTransport

    object Serializer : ToStringMetricSerializer<MailFromListMetric>()
}
