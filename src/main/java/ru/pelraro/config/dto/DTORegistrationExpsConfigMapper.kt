/*
 * Copies the registration experiment settings from the DTO section into the domain registration
 * config one field at a time. Nothing is renamed, defaulted or validated, so each value reaches
 * the domain object unchanged.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTORegistrationExpsConfigMapper: DTOMapper<DTOConfiguration.Config.RegistrationExperiments,
        Configuration.RegistrationExpsConfig> {
    /**
     * Named arguments bind each value by name, so reordering the RegistrationExpsConfig
     * constructor parameters does not change this mapping.
     */
    override fun mapEntity(from: DTOConfiguration.Config.RegistrationExperiments): Configuration.RegistrationExpsConfig =
        Configuration.RegistrationExpsConfig(
            isGenderHidden = from.isGenderHidden,
            isDobHidden = from.isDobHidden,
            isEulaCheckboxEnabled = from.isEulaCheckboxEnabled,
            isLoginForgotPasswordHidden = from.isLoginForgotPasswordHidden,
            dobDefaultDecrementValue = from.dobDefaultDecrementValue,
            isLoginForgotPasswordHiddenWithNewCreateButton = from.isLoginForgotPasswordHiddenWithNewCreateButton,
            isAutofillRegEmail = from.isAutofillRegEmail,
            isGeneratePasswordEnabled = from.isGeneratePasswordEnabled,
            isPassLoginEmailToSignupEnabled = from.isPassLoginEmailToSignupEnabled,
            isVkAuthButtonPlaceBottomEnabled = from.isVkAuthButtonPlaceBottomEnabled
        )
}
