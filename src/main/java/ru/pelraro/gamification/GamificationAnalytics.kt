package ru.pelraro.gamification

/**
 * The gamification events: the day of the challenge, the challenge's name and, on close, how the tooltip was closed.
 */
interface GamificationAnalytics {
    fun onNavigateToGamification(day: Int, challenge: String)
    fun onGamificationCloseTooltip(day: Int, challenge: String, action: String)
    fun onGamificationShownTooltip(day: Int, challenge: String)
}
