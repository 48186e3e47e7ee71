/*
 * Implements the registration-retention handler over a context, a data manager, a coroutine scope
 * with its dispatcher, the Kotlin-side analytics and a time provider, all held as private
 * constructor properties.
 */
package ru.pelraro.analytics

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.auth.RegistrationRetentionAnalyticsHandler
import ru.pelraro.logic.content.DataManager
import ru.pelraro.utils.TimeProvider

class RegistrationRetentionAnalyticsHandlerImpl(
    private val context: Context,
    private val dataManager: DataManager,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val mailAnalytics: MailAnalyticsKt,
    private val timeProvider: TimeProvider,
) : RegistrationRetentionAnalyticsHandler
