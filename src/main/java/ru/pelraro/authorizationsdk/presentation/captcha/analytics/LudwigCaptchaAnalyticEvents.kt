/*
 * Analytics sink for the captcha screen and its WebView update dialog. The completion, cancel and
 * critical-error events also carry whether DOM storage was enabled.
 */
package ru.pelraro.authorizationsdk.presentation.captcha.analytics

interface LudwigCaptchaAnalyticEvents {
    fun ludwigCaptchaShown()
    fun ludwigCaptchaSuccessDone(durationMls: Long, isDomStorageEnabled: Boolean)
    fun ludwigCaptchaCanceled(durationMls: Long, isDomStorageEnabled: Boolean)
    fun ludwigCriticalError(error: String, isDomStorageEnabled: Boolean)
    fun ludwigBadNetworkConnection()
    fun ludwigWebViewUpdDialNegative()
    fun ludwigWebViewUpdDialPositive()
    fun ludwigWebViewUpdDialShow()
}
