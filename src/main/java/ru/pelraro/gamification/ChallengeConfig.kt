/*
 * Plain settings for a challenge: an enabled flag, an integer period and the deadline kept as a
 * string.
 */
package ru.pelraro.gamification

internal data class ChallengeConfig(
    val isEnabled: Boolean,
    val period: Int,
    val deadlineDatetime: String
)
