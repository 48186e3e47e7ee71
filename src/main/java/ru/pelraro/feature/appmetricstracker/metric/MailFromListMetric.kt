package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric

data class MailFromListMetric(
    val mailSpeedTime: Long,
    val mailboxTransport: String,
    val mailLength: Int,
    val tag: String,
    val isFromCache: Boolean,
) : AppMetric
