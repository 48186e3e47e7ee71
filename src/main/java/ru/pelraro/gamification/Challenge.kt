package ru.pelraro.gamification

/**
 * The challenge's progress: the days counted so far out of the period it runs for.
 */
internal data class Challenge(val currentDay: Int, val totalDays: Int)
