/*
 * Snapshot of challenge status: readiness, challenge days, notification, passed and
 * animation-shown flags.
 */
package ru.pelraro.gamification

internal data class ChallengeState(
    val isReady: Boolean,
    val challengeDays: Challenge,
    val isEnabledNotification: Boolean,
    val isChallengePassed: Boolean,
    val isAnimationShowed: Boolean
)
