package ru.pelraro.portal.kit.search.offline

import android.content.Context
import ru.pelraro.search.offline.configurator.MailOfflineSearchConfigurator

/**
 * The mail app's offline-search part, for the app [context].
 */
class MailOfflineSearchConfiguratorImpl(private val context: Context) : MailOfflineSearchConfigurator
