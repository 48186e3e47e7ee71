package ru.pelraro.gamification.viewmodel

/**
 * What the portal screen reports about the challenge tooltip.
 */
sealed class GamificationTooltipEvent {
    object OnTooltipShown : GamificationTooltipEvent()
    object OnClickTooltip : GamificationTooltipEvent()
    object OnDismissTooltip : GamificationTooltipEvent()
}
