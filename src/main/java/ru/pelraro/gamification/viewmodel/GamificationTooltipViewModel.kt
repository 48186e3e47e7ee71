/*
 * Exposes the interactor's tooltip state unchanged and turns each screen event into one interactor
 * call, so the view model keeps no state of its own.
 */
package ru.pelraro.gamification.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.gamification.TooltipState
import ru.pelraro.gamification.interactor.GamificationAppInteractor

/**
 * The portal screen's challenge tooltip: its state, and the screen's events passed on to the interactor.
 */
@HiltViewModel
class GamificationTooltipViewModel @Inject constructor(
    private val interactor: GamificationAppInteractor
) : ViewModel() {

    val tooltipState: StateFlow<TooltipState> = interactor.tooltipState

    /**
     * Each call builds a new lambda; clicking calls openGamification, while dismissing passes the
     * action "dismiss" to closeTooltip.
     */
    fun getEventHandler(): (GamificationTooltipEvent) -> Unit = { event ->
        when (event) {
            GamificationTooltipEvent.OnTooltipShown -> interactor.showTooltip()
            GamificationTooltipEvent.OnClickTooltip -> interactor.openGamification()
            GamificationTooltipEvent.OnDismissTooltip -> interactor.closeTooltip("dismiss")
        }
    }
}
