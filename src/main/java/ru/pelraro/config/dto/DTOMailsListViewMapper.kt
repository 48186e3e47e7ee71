/*
 * Builds the mail list's grouping settings from the mails_list_view section.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.GroupingOthersConfig
import ru.pelraro.config.GroupingTypeConfig
import ru.pelraro.config.MailsListViewConfig
import ru.pelraro.mailapp.DTOConfiguration

/**
 * An unknown use_grouping name maps to NONE.
 */
internal class DTOMailsListViewMapper : DTOMapper<DTOConfiguration.Config.MailsListView, MailsListViewConfig> {
    override fun mapEntity(from: DTOConfiguration.Config.MailsListView): MailsListViewConfig {
        val others = from.groupingConfigForOthers
        // use_grouping matches an enum name ignoring case, so "none" gives NONE; a null value
        // matches nothing and also gives NONE. The others section's absent isEnabled becomes
        // false, and its limits pass through unchanged.
        return MailsListViewConfig(
            groupingType = GroupingTypeConfig.values().firstOrNull { it.name.equals(from.useGrouping, ignoreCase = true) }
                ?: GroupingTypeConfig.NONE,
            groupingOthersConfig = GroupingOthersConfig(others.isEnabled == true, others.maxMaillistItems, others.maxDividers),
            isGroupingSettingDefaultValue = from.isGroupingSettingDefaultValue
        )
    }
}
