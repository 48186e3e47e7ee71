/*
 * Maps the social-login part of the full DTO config into the domain SocialLoginConfig. The host,
 * scopes, suggested domains and every flag pass through unchanged.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOSocialLoginMapper : DTOMapper<DTOConfiguration.Config, Configuration.SocialLoginConfig> {
    /**
     * Like the swipe and total-clean mappers, this takes the whole DTO config rather than just its
     * section, so callers pass the root object.
     */
    override fun mapEntity(from: DTOConfiguration.Config): Configuration.SocialLoginConfig =
        with(from.socialLogin) {
            Configuration.SocialLoginConfig(
                vkconnectHost = vkconnectHost,
                isVkconnectSignupEnabled = isVkconnectSignupEnabled,
                isVkconnectLoginEnabled = isVkconnectLoginEnabled,
                vkconnectScopes = vkconnectScopes,
                isSuperAppKitEnabled = isSuperAppKitEnabled,
                isOnetapEnabled = isOnetapEnabled,
                isForceVkAuthEnabled = isForceVkAuthEnabled,
                isVkDataAutofillEnabled = isVkDataAutofillEnabled,
                isVkRegWithOnlyEmail = isVkRegWithOnlyEmail,
                isVkRegWithFullData = isVkRegWithFullData,
                isVkRegSkippingEnabled = isVkRegSkippingEnabled,
                vkBindLoginSuggestedDomains = vkBindLoginSuggestedDomains,
                isSuperAppKitLibverifyEnabled = isSuperAppKitLibverifyEnabled,
                isSkipVkidDoregistration = isSkipVkidDoregistration,
                isVkRegDesignedFlowEnabled = isVkRegDesignedFlowEnabled,
                isVkVkidAutologinEnabled = isVkVkidAutologinEnabled
            )
        }
}
