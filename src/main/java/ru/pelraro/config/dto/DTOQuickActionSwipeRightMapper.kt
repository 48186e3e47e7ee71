/*
 * Turns the right-swipe quick-action section of the full DTO config into the domain config. Its
 * three flags are copied unchanged, and the default action string becomes an enum through
 * mapQuickAction.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOQuickActionSwipeRightMapper: DTOMapper<DTOConfiguration.Config, Configuration.QuickActionSwipeRightConfig> {

    /**
     * Matches without regard to case, so "delete" and "Delete" both give DELETE. An empty,
     * misspelled or unknown string falls through to NONE rather than failing.
     */
    private fun mapQuickAction(action: String): Configuration.QuickActionSwipeRightConfig.QuickAction = when {
        action.equals("DELETE", ignoreCase = true)  -> Configuration.QuickActionSwipeRightConfig.QuickAction.DELETE
        action.equals("ARCHIVE", ignoreCase = true) -> Configuration.QuickActionSwipeRightConfig.QuickAction.ARCHIVE
        action.equals("READ", ignoreCase = true)    -> Configuration.QuickActionSwipeRightConfig.QuickAction.READ
        else                                        -> Configuration.QuickActionSwipeRightConfig.QuickAction.NONE
    }

    override fun mapEntity(from: DTOConfiguration.Config): Configuration.QuickActionSwipeRightConfig {
        return Configuration.QuickActionSwipeRightConfig(
            isEnabled = from.quickActionSwipeRight.isEnabled,
            isVibrate = from.quickActionSwipeRight.isVibrate,
            isEnabledForCustomArchiveFolders = from.quickActionSwipeRight.isEnabledForCustomArchiveFolders,
            defaultAction = mapQuickAction(from.quickActionSwipeRight.defaultAction)
        )
    }

}
