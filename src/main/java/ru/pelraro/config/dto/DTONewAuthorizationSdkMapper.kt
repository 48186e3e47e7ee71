/*
 * Copies the authorization SDK section of DTOConfiguration into a NewAuthorizationSdkConfig. The
 * captcha flags are grouped into a LudCaptchaConfig and the second-step flags into a
 * SecondStepConfig, while the sign-in provider flags are copied directly.
 */
package ru.pelraro.config.dto

import ru.pelraro.authorizesdk.domain.models.LudCaptchaConfig
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.authorizesdk.domain.models.SecondStepConfig
import ru.pelraro.mailapp.DTOConfiguration

/**
 * Every value is assigned with no conversion or default, so the result mirrors the DTO field by
 * field.
 */
internal class DTONewAuthorizationSdkMapper : DTOMapper<DTOConfiguration.Config.NewAuthorizationSdkConfig,
        NewAuthorizationSdkConfig> {
    override fun mapEntity(
        from: DTOConfiguration.Config.NewAuthorizationSdkConfig
    ): NewAuthorizationSdkConfig {
        // Inside with(from), unqualified names such as isQrAuthEnabled read from's properties. The
        // nested values are reached through its ludCaptcha and secondStep sub-objects.
        return with(from) {
            // Field names differ between the two sides. The ludCaptcha Ludwig flags feed the Lud
            // captcha fields, and isIsScaleDisabled feeds isScaleDisabled. Keep these pairings when
            // renaming either side.
            NewAuthorizationSdkConfig(
                ludvigCaptchaConfig = LudCaptchaConfig(
                    isLudCaptchaEnabled = ludCaptcha.isLudwigCaptchaEnabled,
                    isLudCaptchaTestHostEnabled = ludCaptcha.isLudwigCaptchaTestHostEnabled,
                    isLudCaptchaWebviewDomStorageEnabled = ludCaptcha.isLudwigWebviewDomStorageEnabled,
                    isLudCaptchaWebviewTextZoomDisabled = ludCaptcha.isLudwigWebviewTextZoomDisabled
                ),
                isOneTimeCodeEnabled = isOneTimeCodeEnabled,
                isYahooAuthEnabled = isYahooAuthEnabled,
                isYandexAuthEnabled = isYandexAuthEnabled,
                isOutlookAuthEnabled = isOutlookAuthEnabled,
                isNativeGoogleAuthEnabled = isNativeGoogleAuthEnabled,
                isExternalAccMigrationEnabled = isExternalAccMigrationEnabled,
                isQrAuthEnabled = isQrAuthEnabled,
                secondStepConfig = SecondStepConfig(
                    isSecondStepEnabled = secondStep.isSecondStepEnabled,
                    isScaleDisabled = secondStep.isIsScaleDisabled,
                )
            )
        }
    }
}
