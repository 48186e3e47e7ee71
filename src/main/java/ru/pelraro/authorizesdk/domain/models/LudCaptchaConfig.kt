package ru.pelraro.authorizesdk.domain.models

data class LudCaptchaConfig(
    val isLudCaptchaEnabled: Boolean,
    val isLudCaptchaTestHostEnabled: Boolean,
    val isLudCaptchaWebviewDomStorageEnabled: Boolean,
    val isLudCaptchaWebviewTextZoomDisabled: Boolean,
)
