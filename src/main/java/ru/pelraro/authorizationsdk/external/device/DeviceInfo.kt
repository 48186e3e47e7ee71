package ru.pelraro.authorizationsdk.external.device

/**
 * The app's device and build facts that the SDK sends with its requests.
 */
class DeviceInfo(
    val appVersion: String,
    val versionCode: String,
    val playServicesVersion: String,
    val deviceId: String,
    val language: String,
    val country: String,
    val timeZone: String,
    val type: String,
    val simOperator: String,
)
