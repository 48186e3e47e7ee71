package ru.pelraro.config

/**
 * How the mail list groups its items (config mails_list_view.use_grouping); NONE shows them ungrouped.
 */
enum class GroupingTypeConfig {
    NONE
}
