package ru.pelraro.config

/**
 * Grouping of the "others" items of the mail list (config grouping_config_for_others).
 */
data class GroupingOthersConfig(
    val isEnabled: Boolean,
    val maxMailListItems: Int,
    val maxDividers: Int,
)
