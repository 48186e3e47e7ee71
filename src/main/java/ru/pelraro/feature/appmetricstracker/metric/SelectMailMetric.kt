/*
 * Records the time taken to open a selected mail, with its length and tag.
 */
package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.ToStringMetricSerializer

data class SelectMailMetric(
    val mailSpeedTime: Long,
    val mailLength: Int,
    val tag: String,
) : AppMetric {
    /**
     * Another name for mailLength.
     */
    val contentSize: Int get() = mailLength

    object Serializer : ToStringMetricSerializer<SelectMailMetric>()
}
