package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric

data class MailFromPushMetric(
    val tag: String,
    val mailSpeedTime: Long,
    val initState: String,
    val mailboxTransport: String,
    val mailLength: Int,
    val isFromCache: Boolean,
) : AppMetric
