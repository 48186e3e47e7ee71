/*
 * Builds NewEmailPopupConfig from the newEmailPopup section of a DTOConfiguration.Config. The
 * flags are copied unchanged and contactsCount is converted with toInt(). Like
 * DTONewActionsMapper, it takes the whole Config and reads its sub-section itself.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration.NewEmailPopupConfig
import ru.pelraro.mailapp.DTOConfiguration

internal class DTONewEmailPopupMapper : DTOMapper<DTOConfiguration.Config, NewEmailPopupConfig> {
    override fun mapEntity(from: DTOConfiguration.Config): NewEmailPopupConfig = with(from.newEmailPopup) {
        NewEmailPopupConfig(
            isEnabled = isEnabled,
            isEmailToMyselfEnabled = isEmailToMyselfEnabled,
            isCreateNewTaskEnabled = isCreateNewTaskEnabled,
            isCreateNewEventEnabled = isCreateNewEventEnabled,
            contactsCount = contactsCount.toInt()
        )
    }
}
