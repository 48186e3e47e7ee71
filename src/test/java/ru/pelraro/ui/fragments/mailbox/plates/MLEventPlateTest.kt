/*
 * Checks the event plate on the read screen for letters whose plate meta is set on delivery. Each
 * test delivers a letter, opens it with screens.read, which waits until its content has loaded,
 * and then inspects the header's notice container. An array meta yields one event plate whose
 * click views the event's uri. A disabled config setting yields no plate. An object meta yields no
 * plate and a NonFatal log report.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Intent
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The calendar-event plate of a read mail, on the read screen, for a letter whose plate meta names an event. */
@RunWith(RobolectricTestRunner::class)
class MLEventPlateTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets its own PlateScreens and
     * signed-in fixture.
     */
    private val screens = PlateScreens()

    @Before
    fun start() = screens.start()

    @After
    fun stop() = screens.stop()

    /**
     * The plate meta goes onto the letter's head through the head lambda that deliver applies
     * after setting paymentsMeta.
     */
    private fun eventLetter(id: String, plateMeta: String) = screens.deliver(id, "Meeting") { this.plateMeta = plateMeta }

    @Test
    fun aMailWithAnEventShowsItsPlateWhichOpensTheEvent() {
        eventLetter("m1", """[{"type": "text"}, {"uri": "content://events/42"}]""")
        val activity = screens.read("m1")

        // single() fails when the container holds zero or several views, so this also asserts that
        // the event plate is the only notice.
        val plate = activity.notices().single()
        assertEquals(R.id.ml_event_plate, plate.id)
        plate.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("content://events/42", opened.dataString)
    }

    @Test
    fun noPlateWhenTheSettingIsOff() {
        // The config is written before the letter is read, so the screen that read builds sees the
        // flag off.
        screens.fixture.configure("""{"calendar_plates_config": {"ml_in_mail_view": {"enabled": false}}}""")
        eventLetter("m1", """[{"uri": "content://events/42"}]""")
        assertTrue(screens.read("m1").notices().isEmpty())
    }

    @Test
    fun aBrokenPlateMetaIsReportedAndShowsNoPlate() {
        // Clearing the log makes first() below pick this test's report and not one logged earlier.
        ShadowLog.clear()
        // This meta is a JSON object, not an array, which is what makes the conversion fail.
        eventLetter("m1", """{"uri": "content://events/42"}""")

        assertTrue(screens.read("m1").notices().isEmpty())
        // first() throws when nothing was logged under NonFatal, so this line also asserts that a
        // report exists.
        val report = ShadowLog.getLogsForTag("NonFatal").first().msg
        // The report is passed as the assertion message, so a failure shows the text that was
        // actually logged.
        assertTrue(report, report.startsWith("On fail convert ML plate meta to JSONArray\nPlate meta info = {"))
    }
}
