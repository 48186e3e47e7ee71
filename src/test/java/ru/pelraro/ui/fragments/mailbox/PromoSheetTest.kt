/*
 * Checks how PromoSheetInteractor chooses a promo sheet provider. The interactor is built over the
 * signed-in fixture's data manager, with a factory whose first three provider slots are replaced
 * by test providers. Its state moves from RequestsCheckedState to ShowPromoState holding the
 * chosen provider, and then to DisplayedPromoState once markPromoShown is called. The "promo"
 * preferences hold the last-shown time and the skip flag that the timeout rule reads. The
 * interactor runs in a main-dispatcher scope that is cancelled before the fixture stops.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.ui.promosheet.PromoSheetProvider
import ru.pelraro.ui.promosheet.PromoSheetProviderFactory
import ru.pelraro.ui.promosheet.bgpermission.BackgroundPermissionPromoSheetProvider
import ru.pelraro.util.LoggerImpl
import ru.pelraro.util.log.Log

/**
 * The promo sheet's choice (PromoSheetInteractor over the signed-in data manager) and the folder list's promo section.
 */
@RunWith(RobolectricTestRunner::class)
class PromoSheetTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val preferences = app.getSharedPreferences("promo", Context.MODE_PRIVATE)
    /**
     * SupervisorJob keeps one failing child from cancelling the others; the scope is cancelled in
     * stop().
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * A provider whose availability can be switched and which counts its onPromoShown calls; its
     * title and text are 0.
     */
    private class Offer(var available: Boolean) : PromoSheetProvider {
        override val title = 0
        override val text = 0
        var shown = 0
        override fun isPromoAvailable() = available
        override fun onPromoShown() {
            shown++
        }
    }

    /**
     * first is unavailable, so the choice falls to second, the next slot in priority order.
     */
    private val first = Offer(false)
    private val second = Offer(true)
    private val third = Offer(true)

    @Before
    fun start() = fixture.start()

    @After
    fun stop() {
        scope.cancel()
        fixture.stop()
    }

    /** The interactor over a factory whose first three slots in priority order (b, c, n) are the given ones. */
    private fun interactor(c: PromoSheetProvider = second) = PromoSheetInteractor.Factory(
        object : PromoSheetProviderFactory(app, preferences, ConfigurationRepository.from(app)) {
            // Only these three slots are replaced; c can be swapped for another provider per call.
            override fun b() = first
            override fun c() = c
            override fun n() = third
        },
        fixture.dataManager, preferences, RequestListenerManager(), ConfigurationRepository.from(app), LoggerImpl("test", Log.getLog("test"))
    ).create(scope)

    private fun PromoSheetInteractor.chosen(): PromoState {
        // The first call runs the checks; once RequestsCheckedState is reached, the second call
        // makes the choice.
        startPromoIfNeeded()
        fixture.await { state.value is PromoState.RequestsCheckedState }
        startPromoIfNeeded()
        // The sleep and the idle give the choice time to reach the main looper before the state is
        // read.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        return state.value
    }

    @Test
    fun theFirstAvailablePromoInPriorityOrderIsShownAndMarkingItStartsTheTimeout() {
        val promo = interactor()

        assertEquals(PromoState.ShowPromoState(second), promo.chosen())
        // Marking calls onPromoShown once and stores the current time under last_time_promo_shown.
        promo.markPromoShown(second)
        assertEquals(PromoState.DisplayedPromoState, promo.state.value)
        assertEquals(1, second.shown)
        assertTrue(preferences.getLong("last_time_promo_shown", 0L) > 0L)
    }

    @Test
    fun withinTheTimeoutOnlyAnExemptPromoOrTheSkipFlagShowsOne() {
        // A last-shown time of now puts the interactor inside its timeout, so no promo is chosen
        // and the state stays RequestsCheckedState.
        preferences.edit().putLong("last_time_promo_shown", System.currentTimeMillis()).apply()
        assertEquals(PromoState.RequestsCheckedState, interactor().chosen())

        // In slot c this provider is chosen despite the timeout.
        val exempt = BackgroundPermissionPromoSheetProvider(app, preferences)
        assertEquals(PromoState.ShowPromoState(exempt), interactor(c = exempt).chosen())

        // The skip flag lifts the timeout for an ordinary provider as well.
        preferences.edit().putBoolean("skip_promo_sheet_timeout", true).apply()
        assertEquals(PromoState.ShowPromoState(second), interactor().chosen())
    }

    @Test
    fun anAccountLoginStartsTheChecksAgain() {
        val promo = interactor()
        promo.chosen()
        promo.markPromoShown(second)

        // Turning account sync on sends the interactor back to RequestsCheckedState from
        // DisplayedPromoState.
        fixture.dataManager.setAccountSyncEnabled(fixture.dataManager.mailboxContext.profile, true)
        fixture.await { promo.state.value is PromoState.RequestsCheckedState }

        // After unsubscribe the same event no longer resets the state; the sleep and the idle give
        // a late reset the chance to appear.
        promo.unsubscribe()
        promo.markPromoShown(second)
        fixture.dataManager.setAccountSyncEnabled(fixture.dataManager.mailboxContext.profile, true)
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PromoState.DisplayedPromoState, promo.state.value)
    }
}
