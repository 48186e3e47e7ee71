/*
 * Immutable settings for the authorization SDK: feature flags for each sign-in option, plus
 * captcha and second-step configuration.
 */
package ru.pelraro.authorizesdk.domain.models

data class NewAuthorizationSdkConfig(
    val ludvigCaptchaConfig: LudCaptchaConfig,
    val isOneTimeCodeEnabled: Boolean,
    val isYahooAuthEnabled: Boolean,
    val isYandexAuthEnabled: Boolean,
    val isOutlookAuthEnabled: Boolean,
    val isNativeGoogleAuthEnabled: Boolean,
    val isExternalAccMigrationEnabled: Boolean,
    val isQrAuthEnabled: Boolean,
    val secondStepConfig: SecondStepConfig,
)
