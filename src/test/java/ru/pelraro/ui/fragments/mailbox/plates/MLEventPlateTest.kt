package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import ru.pelraro.calendar.data.MLEvent
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent.MLEventViewPresenterImpl
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class MLEventPlateTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val mail = HeaderInfo("mail-1", 0L)
    private val attachedViews = mutableListOf<View>()

    private fun configuration(mlEnabled: Boolean) = context.resources.openRawResource(R.raw.configuration)
        .bufferedReader().use { DTOConfigurationJson.parse(it.readText()) }
        .also {
            it.merge(DTOConfigurationJson.parse(
                """{"config": {"calendar_plates_config": {"ml_in_mail_view": {"enabled": $mlEnabled}}}}"""))
        }
        .let { ConfigurationRepository(it).configuration }

    private fun presenter(plateMeta: String?, mlEnabled: Boolean = true) = MLEventViewPresenterImpl(
        context,
        object : AbstractPlateDelegate.PlateOwner {
            override fun getPlateMeta() = plateMeta
            override fun getMailInfo() = mail
            override fun getActiveLogin() = "user@example.com"
        },
        object : AbstractPlateDelegate.PlateViewOwner {
            override fun addPlateView(view: View) {
                attachedViews += view
            }
            override fun removePlateView(view: View) {
                attachedViews -= view
            }
        },
        configuration(mlEnabled), Log.getLog("MLEventPlateTest")
    )

    @Test
    fun mailWithMlEventShowsItsPlateWhenTheSettingIsOn() {
        val presenter = presenter("""[{"type": "text"}, {"uri": "content://events/42"}]""")
        val view = View(context)

        assertTrue(presenter.isEventEnabled())
        assertEquals(MLEvent("content://events/42", mail), presenter.parseEvent())
        presenter.notifyViewAttached(view)
        assertEquals(listOf(view), attachedViews)
        presenter.notifyViewDetached(view)
        assertTrue(attachedViews.isEmpty())
    }

    @Test
    fun noPlateWhenTheSettingIsOffOrTheMailHasNoEvent() {
        assertFalse(presenter("""[{"uri": "content://events/42"}]""", mlEnabled = false).isEventEnabled())
        assertFalse(presenter(null).isEventEnabled())
        assertFalse(presenter("").isEventEnabled())
        assertNull(presenter("""[{"type": "text"}]""").parseEvent())
    }

    @Test
    fun brokenPlateMetaIsReportedAndShowsNoPlate() {
        ShadowLog.clear()

        assertFalse(presenter("""{"uri": "content://events/42"}""").isEventEnabled())
        val report = ShadowLog.getLogsForTag("NonFatal").single().msg
        assertTrue(report, report.startsWith("On fail convert ML plate meta to JSONArray\nPlate meta info = {"))
    }
}
