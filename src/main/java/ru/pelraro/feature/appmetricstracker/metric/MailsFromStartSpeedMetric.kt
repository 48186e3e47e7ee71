/*
 * Records the time taken to show mails after start-up, with the startup state, transport and
 * whether the mail data was prefetched.
 */
package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.ToStringMetricSerializer

data class MailsFromStartSpeedMetric(
    val tag: String,
    val mailSpeedTime: Long,
    val initState: String,
    val mailboxTransport: String,
    val isMailsDataPrefetched: Boolean,
) : AppMetric {
    /**
     * cached reports isMailsDataPrefetched, so here cached means prefetched.
     */
    val cached: Boolean get() = isMailsDataPrefetched
    val transportType: String get() = mailboxTransport
    val startupType: String get() = initState

    object Serializer : ToStringMetricSerializer<MailsFromStartSpeedMetric>()
}
