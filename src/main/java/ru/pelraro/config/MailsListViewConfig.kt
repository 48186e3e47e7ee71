package ru.pelraro.config

/**
 * The mail list's grouping settings (config mails_list_view); isGroupingSettingDefaultValue is
 * the default of the user's grouping preference.
 */
data class MailsListViewConfig(
    val groupingType: GroupingTypeConfig,
    val groupingOthersConfig: GroupingOthersConfig,
    val isGroupingSettingDefaultValue: Boolean,
)
