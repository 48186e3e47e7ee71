/*
 * Builds the promo-sheet interactor once per view model, scoped to viewModelScope. It is given the
 * default shared preferences, the configuration, the data manager, a new request listener manager
 * and a logger tagged for the promo sheet. The screen reads `state`, calls `startPromoIfNeeded`
 * and reports each promo it shows, and `onCleared` unsubscribes the interactor.
 */
package ru.pelraro.ui.fragments.mailbox

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.promosheet.PromoSheetProviderFactory
import ru.pelraro.util.LoggerImpl
import ru.pelraro.util.log.Log

/**
 * The portal screen's bottom-sheet promo: the interactor's state for the screen's lifetime; the
 * screen marks a promo shown once it showed it.
 */
class PromoSheetViewModel(application: Application) : AndroidViewModel(application) {

    private val interactor: PromoSheetInteractor = run {
        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        val config = ConfigurationRepository.from(application)
        PromoSheetInteractor.Factory(
            PromoSheetProviderFactory(application, preferences, config), CommonDataManager.from(application),
            preferences, RequestListenerManager(), config, LoggerImpl("PromoSheet", Log.getLog("PromoSheet")),
        ).create(viewModelScope)
    }

    /**
     * Delegates to the interactor on every read, so the view model keeps no copy of the state.
     */
    val state: StateFlow<PromoState> get() = interactor.state

    fun startPromoIfNeeded() = interactor.startPromoIfNeeded()

    /**
     * Only the provider of the shown state is passed on for marking.
     */
    fun onPromoShown(state: PromoState.ShowPromoState) = interactor.markPromoShown(state.provider)

    override fun onCleared() {
        interactor.unsubscribe()
    }
}
