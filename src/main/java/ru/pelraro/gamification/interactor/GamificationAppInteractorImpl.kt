/*
 * Implements the app interactor by passing calls to the challenge repository and router. Each
 * action first logs an analytics event with the current challenge day and the fixed "dauChallenge"
 * label, then changes repository state. Each of the three actions ends with hideTooltip, so
 * opening, closing and showing all clear the tooltip.
 */
package ru.pelraro.gamification.interactor

import android.net.Uri
import ru.pelraro.gamification.ChallengeRepository
import ru.pelraro.gamification.GamificationAnalytics
import ru.pelraro.kit.routing.Router

internal class GamificationAppInteractorImpl(
    private val challengeRepository: ChallengeRepository,
    private val router: Router,
    private val analytics: GamificationAnalytics
) : GamificationAppInteractor {
    companion object;

    private val challengeState = challengeRepository.stateFlow

    override val tooltipState = challengeRepository.tooltipStateFlow

    override fun openGamification() {
        analytics.onNavigateToGamification(challengeRepository.challengeDay, "dauChallenge")
        // Navigation goes through a deep-link URI handled by the router. The tooltip is hidden
        // only after navigate has been called.
        router.navigate(Uri.parse("portal://Gamification"))
        challengeRepository.hideTooltip()
    }

    override fun closeTooltip(action: String) {
        analytics.onGamificationCloseTooltip(challengeRepository.challengeDay, "dauChallenge", action)
        challengeRepository.hideTooltip()
    }

    /**
     * The analytics event is sent before markAnimationShown and hideTooltip, so it reads
     * challengeDay before those repository changes.
     */
    override fun showTooltip() {
        analytics.onGamificationShownTooltip(challengeRepository.challengeDay, "dauChallenge")
        challengeRepository.markAnimationShown()
        challengeRepository.hideTooltip()
    }
}
