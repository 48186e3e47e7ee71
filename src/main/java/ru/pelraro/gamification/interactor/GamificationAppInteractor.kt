/*
 * App-facing contract to open the gamification screen, observe tooltip state and report tooltip
 * close or show.
 */
package ru.pelraro.gamification.interactor

import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.gamification.TooltipState

interface GamificationAppInteractor {
    fun openGamification()
    val tooltipState: StateFlow<TooltipState>
    fun closeTooltip(action: String)
    fun showTooltip()
}
