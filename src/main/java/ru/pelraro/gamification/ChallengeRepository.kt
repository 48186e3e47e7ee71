/*
 * Contract for the challenge data source: challenge and tooltip state exposed as StateFlows,
 * suspending load, refresh and fetch calls, and setters for tooltip, animation and icon state,
 * plus enqueueing work requests.
 */
package ru.pelraro.gamification

import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.gamification.settings.view.IconLauncher
import ru.pelraro.march.internal.work.WorkRequest

internal interface ChallengeRepository {
    val stateFlow: StateFlow<ChallengeState>
    val isChallengeEnabled: Boolean
    fun enqueueWork(workRequest: WorkRequest)
    suspend fun loadChallenge(): ChallengeConfig?
    suspend fun refreshChallenge(): ChallengeState?
    val tooltipStateFlow: StateFlow<TooltipState>
    fun hideTooltip()
    fun markAnimationShown()
    suspend fun fetchState(): TooltipState
    fun selectIcon(id: Int)
    fun getIconLauncher(): IconLauncher
    val challengeDay: Int
}
