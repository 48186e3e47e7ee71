package ru.pelraro.feature.appmetricstracker.metric

import ru.pelraro.appmetricstracker.api.AppMetric

data class MailsFromStartSpeedMetric(
    val tag: String,
    val mailSpeedTime: Long,
    val initState: String,
    val mailboxTransport: String,
    val isMailsDataPrefetched: Boolean,
) : AppMetric
