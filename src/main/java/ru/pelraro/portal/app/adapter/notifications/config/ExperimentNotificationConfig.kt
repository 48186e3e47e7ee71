package ru.pelraro.portal.app.adapter.notifications.config

/**
 * The notification channel of a portal app's experiment, as the configuration gives it.
 */
data class ExperimentNotificationConfig(
    val appId: String,
    val experimentId: String,
    val importance: String,
    val channelName: String,
    val soundEnabled: Boolean,
    val vibrationEnabled: Boolean,
)
