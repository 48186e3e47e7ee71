/*
 * Runs the daily-use challenge from the gamification_challenge preferences and the gamification
 * config. refreshChallenge adds one to the stored day the first time it runs on a new epoch day,
 * capped at the configured period, and publishes a ChallengeState. fetchState calls
 * refreshChallenge and then decides whether the tooltip shows the current day. hideTooltip saves
 * today's day so the tooltip stays hidden until the date changes. The constructor starts
 * fetchState in the given scope, so both flows hold placeholder values until that first run ends.
 */
package ru.pelraro.gamification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.gamification.settings.view.IconLauncher
import ru.pelraro.march.internal.work.WorkRequest
import ru.pelraro.march.internal.work.WorkScheduler

/**
 * The daily-use challenge, kept in the app's preferences: while the config turns the challenge on, each day on which
 * the state is refreshed counts one challenge day, up to the config's period; the challenge is passed on its last
 * day. The tooltip shows the day until it is hidden, for the rest of that day, or the challenge is passed. The state
 * is first fetched in [scope] when the repository is created.
 */
internal class ChallengeRepositoryImpl(
    private val context: Context,
    private val configurationRepository: ConfigurationRepository,
    private val workScheduler: WorkScheduler,
    scope: CoroutineScope,
    private val today: () -> Long = { LocalDate.now().toEpochDay() },
) : ChallengeRepository {

    // Private preferences that hold the challenge day, the last day counted, the day the tooltip
    // was hidden, the animation flag and the chosen icon.
    private val prefs = context.getSharedPreferences("gamification_challenge", Context.MODE_PRIVATE)

    // Placeholder with isReady false until refreshChallenge replaces it.
    private val state = MutableStateFlow(ChallengeState(false, Challenge(0, 0), false, false, false))
    override val stateFlow: StateFlow<ChallengeState> = state.asStateFlow()

    private val tooltipState = MutableStateFlow<TooltipState>(TooltipState.Hidden)
    override val tooltipStateFlow: StateFlow<TooltipState> = tooltipState.asStateFlow()

    init {
        scope.launch { fetchState() }
    }

    override val isChallengeEnabled: Boolean
        get() = configurationRepository.configuration.gamificationConfig.isChallengeEnabled

    // Read from preferences on each access, so it gives the value that refreshChallenge has just
    // written.
    override val challengeDay: Int
        get() = prefs.getInt(KEY_DAY, 0)

    override fun enqueueWork(workRequest: WorkRequest) = workScheduler.schedule(workRequest)

    override suspend fun loadChallenge(): ChallengeConfig? {
        val config = configurationRepository.configuration.gamificationConfig
        // A null result means the challenge is off, and refreshChallenge then returns null without
        // touching the counters.
        return if (config.isChallengeEnabled) ChallengeConfig(true, config.challengePeriod, config.challengeDeadline) else null
    }

    override suspend fun refreshChallenge(): ChallengeState? {
        val config = loadChallenge() ?: return null
        // An epoch-day number by default; passing any other day function changes when a new day is
        // counted.
        val day = today()
        // Example: with period 7, stored day 3 and last day 100, a call on day 101 stores 4; a
        // second call on day 101 leaves it at 4; on day 7 further days keep it at 7 because of
        // minOf.
        if (prefs.getLong(KEY_LAST_DAY, -1) != day) {
            // apply updates the in-memory preferences at once, so the challengeDay reads below
            // already see the new count.
            prefs.edit().putLong(KEY_LAST_DAY, day).putInt(KEY_DAY, minOf(challengeDay + 1, config.period)).apply()
        }
        // isChallengePassed becomes true once the count reaches the period; notification
        // permission is read fresh on each refresh.
        state.value = ChallengeState(
            isReady = true,
            challengeDays = Challenge(challengeDay, config.period),
            isEnabledNotification = NotificationManagerCompat.from(context).areNotificationsEnabled(),
            isChallengePassed = challengeDay >= config.period,
            isAnimationShowed = prefs.getBoolean(KEY_ANIMATION_SHOWN, false),
        )
        return state.value
    }

    override suspend fun fetchState(): TooltipState {
        val challenge = refreshChallenge()
        // The tooltip is hidden when the challenge is off, already passed, or was hidden earlier
        // today; on the next day the stored date no longer matches and the tooltip returns.
        tooltipState.value = if (challenge == null || challenge.isChallengePassed || prefs.getLong(KEY_TOOLTIP_HIDDEN, -1) == today()) {
            TooltipState.Hidden
        } else {
            TooltipState.TooltipData(challenge.challengeDays.currentDay, challenge.challengeDays.totalDays)
        }
        return tooltipState.value
    }

    override fun hideTooltip() {
        // Only the day is saved, so the hide lasts until the day number changes.
        prefs.edit().putLong(KEY_TOOLTIP_HIDDEN, today()).apply()
        tooltipState.value = TooltipState.Hidden
    }

    override fun markAnimationShown() {
        prefs.edit().putBoolean(KEY_ANIMATION_SHOWN, true).apply()
        // Only isAnimationShowed is changed in the published state, so the day counters are left
        // as they are.
        state.value = state.value.copy(isAnimationShowed = true)
    }

    override fun selectIcon(id: Int) = prefs.edit().putInt(KEY_ICON, id).apply()

    // If no icon was chosen, the classic launcher icon's id is used.
    override fun getIconLauncher(): IconLauncher = IconLauncher.fromId(prefs.getInt(KEY_ICON, IconLauncher.CLASSIC.id))

    private companion object {
        const val KEY_DAY = "challenge_day"
        const val KEY_LAST_DAY = "challenge_last_day"
        const val KEY_TOOLTIP_HIDDEN = "tooltip_hidden_day"
        const val KEY_ANIMATION_SHOWN = "animation_shown"
        const val KEY_ICON = "launcher_icon"
    }
}
