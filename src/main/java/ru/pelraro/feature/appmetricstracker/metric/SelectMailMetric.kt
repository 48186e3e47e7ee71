package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric

data class SelectMailMetric(
    val mailSpeedTime: Long,
    val mailLength: Int,
    val tag: String,
) : AppMetric
