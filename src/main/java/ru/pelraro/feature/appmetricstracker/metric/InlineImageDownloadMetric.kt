package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.ToStringMetricSerializer

/** How fast a mail's inline images came down, and from where. */
data class InlineImageDownloadMetric(
    val imagesCount: Int,
    val downloadSpeed: Long,
    val source: String,
) : AppMetric {

    object Serializer : ToStringMetricSerializer<InlineImageDownloadMetric>()
}
