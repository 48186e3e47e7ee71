package ru.pelraro.config.dto

import ru.pelraro.authorizesdk.domain.models.LudCaptchaConfig
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.authorizesdk.domain.models.SecondStepConfig
import ru.pelraro.mailapp.DTOConfiguration

internal class DTONewAuthorizationSdkMapper : DTOMapper<DTOConfiguration.Config.NewAuthorizationSdkConfig,
        NewAuthorizationSdkConfig> {
    override fun mapEntity(
        from: DTOConfiguration.Config.NewAuthorizationSdkConfig
    ): NewAuthorizationSdkConfig {
        return with(from) {
            // Field names differ between the two sides. The ludvigCaptchaConfig Ludwig flags feed
            // the Lud captcha fields, isExternalAccMigrationEnabled feeds
            // isExternalAccAuthEnabled, and isIsScaleDisabled feeds isScaleDisabled. Keep these
            // pairings when renaming either side.
            NewAuthorizationSdkConfig(
                ludCaptchaConfig = LudCaptchaConfig(
                    isLudCaptchaEnabled = ludvigCaptchaConfig.isLudwigCaptchaEnabled,
                    isLudCaptchaTestHostEnabled = ludvigCaptchaConfig.isLudwigCaptchaTestHostEnabled,
                    isLudCaptchaWebviewDomStorageEnabled = ludvigCaptchaConfig.isLudwigWebviewDomStorageEnabled,
                    isLudCaptchaWebviewTextZoomDisabled = ludvigCaptchaConfig.isLudwigWebviewTextZoomDisabled
                ),
                isOneTimeCodeEnabled = isOneTimeCodeEnabled,
                isYahooAuthEnabled = isYahooAuthEnabled,
                isYandexAuthEnabled = isYandexAuthEnabled,
                isOutlookAuthEnabled = isOutlookAuthEnabled,
                isNativeGoogleAuthEnabled = isNativeGoogleAuthEnabled,
                isExternalAccAuthEnabled = isExternalAccMigrationEnabled,
                isQrAuthEnabled = isQrAuthEnabled,
                secondStepConfig = SecondStepConfig(
                    isSecondStepEnabled = secondStepConfig.isSecondStepEnabled,
                    isScaleDisabled = secondStepConfig.isIsScaleDisabled,
                )
            )
        }
    }
}
