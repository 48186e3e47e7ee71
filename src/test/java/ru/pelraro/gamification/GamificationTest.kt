/*
 * Exercises the challenge repository and the tooltip view model under Robolectric, with a day
 * counter that each test steps forward by hand. The repository helper parses the app's bundled
 * configuration and can merge a challenge_config JSON over it. It builds the repository on an
 * Unconfined scope, so launched work starts in the calling thread. fetch turns the suspending
 * fetchState into a blocking call, so each test can check the day count and tooltip state right
 * after it. The checks cover a passed challenge, a tooltip hidden for the day, a config without a
 * challenge, and tooltip events reaching the router.
 */
package ru.pelraro.gamification

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.my.mail.R as AppR
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.gamification.di.GamificationModule
import ru.pelraro.gamification.viewmodel.GamificationTooltipEvent
import ru.pelraro.gamification.viewmodel.GamificationTooltipViewModel
import ru.pelraro.kit.routing.Router
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.march.internal.work.WorkManagerScheduler
import ru.pelraro.portal.app.adapter.di.Portal

@RunWith(RobolectricTestRunner::class)
class GamificationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The repository's last argument is a lambda that reads this field, so day++ moves its clock
     * to the next day between fetches.
     */
    private var day = 100L

    private fun repository(challenge: String?): ChallengeRepositoryImpl {
        // The document is parsed anew for each repository, so a merge made for one test does not
        // carry into another.
        val document = DTOConfigurationJson.parse(context.resources.openRawResource(AppR.raw.configuration).bufferedReader().use { it.readText() })
        if (challenge != null) {
            // The challenge JSON is nested under config.gamification.challenge_config and merged
            // over the bundled settings, and null skips the merge.
            document.merge(DTOConfigurationJson.parse("""{"config": {"gamification": {"challenge_config": $challenge}}}"""))
        }
        return ChallengeRepositoryImpl(context, ConfigurationRepository(document), WorkManagerScheduler(context),
            CoroutineScope(Dispatchers.Unconfined)) { day }
    }

    /**
     * Blocks the test thread until fetchState returns, and yields its result.
     */
    private fun ChallengeRepository.fetch() = runBlocking { fetchState() }

    @Test
    fun eachDayCountsOnceUntilTheChallengeIsPassed() {
        val repository = repository("""{"enabled": true, "period": 3, "deadline_datetime": "2030-01-01"}""")
        // Before any fetch, the flow already shows day 1 of the 3-day period.
        assertEquals(TooltipState.TooltipData(1, 3), repository.tooltipStateFlow.value)

        assertEquals(TooltipState.TooltipData(1, 3), repository.fetch())
        // With period 3, the next day shows TooltipData(2, 3), and the day after hides the tooltip
        // and marks the challenge passed.
        day++
        assertEquals(TooltipState.TooltipData(2, 3), repository.fetch())
        assertFalse(repository.stateFlow.value.isChallengePassed)
        day++
        assertEquals(TooltipState.Hidden, repository.fetch())
        assertTrue(repository.stateFlow.value.isChallengePassed)
        // One more day after passing still leaves Challenge(3, 3), so days stop counting once the
        // challenge is passed.
        day++
        repository.fetch()
        assertEquals(Challenge(3, 3), repository.stateFlow.value.challengeDays)
    }

    @Test
    fun aHiddenTooltipStaysHiddenForTheRestOfTheDay() {
        val repository = repository("""{"enabled": true, "period": 7}""")
        repository.hideTooltip()
        // After hideTooltip, the same day's fetch stays Hidden, and the next day shows day 2 of 7
        // again.
        assertEquals(TooltipState.Hidden, repository.fetch())
        day++
        assertEquals(TooltipState.TooltipData(2, 7), repository.fetch())
    }

    @Test
    fun noChallengeWhileTheConfigHasItOff() {
        val repository = repository(null)
        // With only the bundled configuration, loadChallenge gives null, the tooltip stays hidden
        // and challengeDay stays 0.
        assertNull(runBlocking { repository.loadChallenge() })
        assertEquals(TooltipState.Hidden, repository.fetch())
        assertEquals(0, repository.challengeDay)
    }

    @Test
    fun tooltipEventsReachTheInteractor() {
        val opened = mutableListOf<Uri>()
        // A recording Router is registered before the interactor is built, so Portal.getRouter()
        // hands it over and navigations land in opened.
        Portal.featureRegistry().register(Router::class.java, object : Router {
            override fun navigate(uri: Uri) {
                opened += uri
            }
        })
        val repository = repository("""{"enabled": true, "period": 7}""")
        val viewModel = GamificationTooltipViewModel(
            GamificationModule.provideGamificationAppInteractor(context, repository, Portal.getRouter())
        )
        assertEquals(TooltipState.TooltipData(1, 7), viewModel.tooltipState.value)

        // OnTooltipShown marks the animation as shown and hides the tooltip.
        viewModel.getEventHandler()(GamificationTooltipEvent.OnTooltipShown)
        assertTrue(repository.stateFlow.value.isAnimationShowed)
        assertEquals(TooltipState.Hidden, viewModel.tooltipState.value)

        // A new day's fetch brings the tooltip back, and a click then opens the gamification route
        // once and hides the tooltip again.
        day++
        repository.fetch()
        viewModel.getEventHandler()(GamificationTooltipEvent.OnClickTooltip)
        assertEquals(listOf(Uri.parse("portal://Gamification")), opened)
        assertEquals(TooltipState.Hidden, viewModel.tooltipState.value)
    }
}
