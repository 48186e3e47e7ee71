package ru.pelraro.authorizesdk.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The Ludwig captcha's settings; the app hands them to the SDK's captcha screen. */
@Parcelize
data class LudCaptchaConfig(
    val isLudCaptchaEnabled: Boolean,
    val isLudCaptchaTestHostEnabled: Boolean,
    val isLudCaptchaWebviewDomStorageEnabled: Boolean,
    val isLudCaptchaWebviewTextZoomDisabled: Boolean,
) : Parcelable
