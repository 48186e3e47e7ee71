package ru.pelraro.config

/**
 * The configuration as its readers hold it: [Configuration] is the one implementation.
 */
interface ConfigurationWithRawData {
    val stories: Configuration.Stories
    val swipeSort: Configuration.SwipeSort
    val cleanMasterUrl: String
    val covidUrl: String
    val paymentCenterUrl: String
    val xmailMigrationEntryPointExp: Configuration.XmailMigrationEntryPointExp
}
