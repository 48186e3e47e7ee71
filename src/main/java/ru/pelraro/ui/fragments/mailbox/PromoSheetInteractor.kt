/*
 * Declares the promo sheet contract: a state flow observers collect, a call to look for a promo to
 * show, a call to record that one was shown, and a call to stop listening. The nested Factory
 * holds the shared dependencies and, per caller, pairs them with a coroutine scope to build the
 * implementation.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.logic.content.DataManager
import ru.pelraro.ui.promosheet.PromoSheetProvider
import ru.pelraro.ui.promosheet.PromoSheetProviderFactory
import ru.pelraro.util.log.Logger

interface PromoSheetInteractor {
    val state: StateFlow<PromoState>

    fun startPromoIfNeeded()
    fun unsubscribe()
    fun markPromoShown(promoSheetProvider: PromoSheetProvider)

    class Factory(
        private val promoSheetFactory: PromoSheetProviderFactory,
        private val dataManager: DataManager,
        private val preferences: SharedPreferences,
        private val requestListenerManager: RequestListenerManager,
        private val config: ConfigurationRepository,
        private val logger: Logger,
    ) {
        // Each call builds a new interactor. That interactor registers its own accounts listener,
        // so each instance needs its own unsubscribe call.
        fun create(scope: CoroutineScope): PromoSheetInteractor = PromoSheetInteractorImpl(
            promoSheetFactory,
            scope,
            dataManager,
            preferences,
            requestListenerManager,
            config,
            logger
        )
    }
}
