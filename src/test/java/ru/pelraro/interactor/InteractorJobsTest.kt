/*
 * Drives the account-list interactor and the CSAT interactor against the data manager of the
 * SignedInDataManager fixture, which is started before each test and stopped after it. next
 * subscribes to a channel first, then runs the start action, then waits for the first value. The
 * CSAT tests build each interactor with one object that answers false to every trigger and
 * condition check. Their clock is pinned to now, so a survey's visibility turns on the age of its
 * last answer against repeatAfterDays.
 */
package ru.pelraro.interactor

import android.accounts.Account
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.SurveyRepositoryImpl
import ru.pelraro.auth.Authenticator
import ru.pelraro.conditions.SurveyCondition
import ru.pelraro.conditions.SurveyConditionManager
import ru.pelraro.listeners.OnResultListenerProvider
import ru.pelraro.listeners.OnResultsListener
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.survey.CsatConfig
import ru.pelraro.survey.CsatInteractorImpl
import ru.pelraro.survey.Survey
import ru.pelraro.survey.SurveyConfig
import ru.pelraro.survey.SurveyInteractor
import ru.pelraro.survey.Value
import ru.pelraro.survey.history.SurveyHistoryRepositoryImpl
import ru.pelraro.survey.stars.StarsInteractorImpl
import ru.pelraro.survey.webview.UrlConstructor
import ru.pelraro.survey.webview.WebViewStep
import ru.pelraro.triggers.SurveyTriggersManager
import ru.pelraro.ui.fragments.InteractorAccessor

/**
 * The account list and the CSAT survey, through their interactors on the data manager as MailApplication joins it,
 * against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InteractorJobsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val api = fixture.api
    private val login = fixture.login
    private val account = Account(login, "com.my.mail")
    private val mailbox = fixture.mailbox
    /**
     * A getter rather than a stored value, so each use asks the fixture again, after start() has
     * run, instead of keeping what it held at construction.
     */
    private val dataManager get() = fixture.dataManager

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    private fun await(done: () -> Boolean) = fixture.await(done)

    /**
     * Observes before calling start, so a value emitted during start is still recorded; later
     * values are collected but only the first is returned.
     */
    private fun <T> next(channel: DataChannel<T>, start: () -> Unit): T {
        val values = mutableListOf<T>()
        channel.observe { values += it }
        start()
        await { values.isNotEmpty() }
        return values.first()
    }

    @Test
    fun theAccountListShowsTheSignedInAccountAndIsCancelledWithoutAccess() {
        val interactor = LoadAccountsInteractorImpl(dataManager, InteractorAccessor(dataManager)).apply { onCreate() }

        val state = next(interactor.accountsChannel) { interactor.reloadAccounts() }
        assertEquals(login, state.currentProfile)
        assertEquals(listOf(login), state.accounts.map { it.profile.login })

        // Clearing the stored password removes access to the account, so the next reload reports
        // Cancelled on the loading channel.
        Authenticator.getAccountManagerWrapper(app).clearPassword(account)
        assertEquals(LoadAccountsInteractor.LoadingEvent.Cancelled, next(interactor.loadingChannel) { interactor.reloadAccounts() })
    }

    /**
     * One timestamp serves both as the stored answer time's base and as the interactor's clock, so
     * the 40-day age below is exact.
     */
    private val now = System.currentTimeMillis()

    private fun csat(surveyId: Long, repeatAfterDays: Int): CsatInteractorImpl {
        // Serves as trigger manager, condition manager and result-listener provider at once:
        // nothing is triggered, nothing is satisfied, and the listener is ignored.
        val never = object : SurveyTriggersManager, SurveyConditionManager, OnResultListenerProvider {
            override fun isTriggered(triggerName: String) = false
            override fun isSatisfied(condition: SurveyCondition) = false
            override fun setListener(listener: OnResultsListener) {}
        }
        // Holds a single SurveyConfig for the given id; only repeatAfterDays varies between the
        // two interactors built in the test.
        val config = CsatConfig(emptyList(), null, null, listOf(SurveyConfig(surveyId, 3, repeatAfterDays, emptyList(), emptyList())))
        return CsatInteractorImpl(SurveyRepositoryImpl(dataManager), config, never, CoroutineScope(Dispatchers.IO),
            UrlConstructor("https://survey.invalid/"), SurveyHistoryRepositoryImpl(app), dataManager, { now }, never, never)
    }

    @Test
    fun aSurveyShowsOnlyWhenItsLastAnswerIsOldEnoughAndTheAnswerReachesTheServer() {
        api.surveys[7L] = """{"id":7,"questions":["How do you like the app?"]}"""
        // The last answer is 40 days old, so a 60-day repeat keeps the survey hidden and a 30-day
        // repeat lets it show.
        mailbox.surveyAnswerTimes[7L] = now - TimeUnit.DAYS.toMillis(40)

        assertFalse(runBlocking { csat(7L, repeatAfterDays = 60).hasSurveyToShow() })
        val interactor = csat(7L, repeatAfterDays = 30)
        assertTrue(runBlocking { interactor.hasSurveyToShow() })
        assertEquals(7L, interactor.getSurveyConfig()?.surveyId)

        val steps = mutableListOf<WebViewStep>()
        // Collects the steps the interactor adds after the answer; the test expects exactly one,
        // step 2, whose url carries rate=5.
        interactor.onAnswer(object : SurveyInteractor {
            override fun addStep(step: WebViewStep) { steps += step }
        }, Survey(7L), StarsInteractorImpl.StarAnswer(1, Value.Integer(5)))

        // The answer is sent on the IO scope, so the test waits until the server has recorded it;
        // survey 7, answer 1 and value 5 come back as 7:1:5.
        await { api.surveyAnswers.isNotEmpty() }
        assertEquals(listOf("7:1:5"), api.surveyAnswers)
        assertEquals(2, steps.single().step)
        assertTrue(steps.single().url.contains("rate=5"))
    }
}
