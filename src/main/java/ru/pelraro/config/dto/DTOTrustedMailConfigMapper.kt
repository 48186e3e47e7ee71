/*
 * Maps the trusted-mail DTO section into the domain TrustedMailConfig, rebuilding its BIMI and
 * official-sender flag groups as domain nested configs and copying each flag by name.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOTrustedMailConfigMapper :
    DTOMapper<DTOConfiguration.Config.TrustedMailConfig, Configuration.TrustedMailConfig> {

    override fun mapEntity(from: DTOConfiguration.Config.TrustedMailConfig): Configuration.TrustedMailConfig {
        // isEnabled can be null in the DTO. The !! below turns a null into a NullPointerException,
        // so the whole mapping fails rather than picking a default.
        val isEnabled = from.isEnabled
        // bimi and official are used without null checks and copied field by field into the nested
        // configs.
        val bimi = from.bimi
        val official = from.official
        return Configuration.TrustedMailConfig(
            isEnabled = isEnabled!!,
            bimi = Configuration.TrustedMailConfig.BimiFlagsConfig(
                isEnabledOnList = bimi.isEnabledOnList,
                isEnabledOnReadMail = bimi.isEnabledOnReadMail,
                isHighlightBimiImportantMsg = bimi.isHighlightBimiImportantMsg,
            ),
            official = Configuration.TrustedMailConfig.OfficialFlagsConfig(
                isEnabledOnList = official.isEnabledOnList,
                isEnabledOnReadMail = official.isEnabledOnReadMail,
                isHighlightOfficial = official.isHighlightOfficial,
                isHighlightOfficialNewsletter = official.isHighlightOfficialNewsletter,
                isEnabledOfficialMetathread = official.isEnabledOfficialMetathread,
                isShowSignInMetathread = official.isShowSignInMetathread,
            )
        )
    }
}
