package ru.pelraro.search.offline.configurator

/**
 * The mail app's part in the portal's offline search, registered among the mail app's features.
 */
interface MailOfflineSearchConfigurator
