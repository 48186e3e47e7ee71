package ru.pelraro.portal.kit.search

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Starts calls from the portal's search for the active account, as the calls settings allow.
 */
class CallsDelegateImpl(
    private val context: Context,
    private val dataManager: CommonDataManager,
    private val callsConfig: Configuration.CallsConfig,
)
