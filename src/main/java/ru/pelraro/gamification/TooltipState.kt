package ru.pelraro.gamification

/**
 * What the challenge tooltip on the portal screen shows: the day of the challenge, or nothing.
 */
sealed class TooltipState {
    data class TooltipData(val currentDay: Int, val totalDays: Int) : TooltipState()

    object Hidden : TooltipState()
}
