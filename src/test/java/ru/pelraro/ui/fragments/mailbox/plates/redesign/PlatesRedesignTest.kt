package ru.pelraro.ui.fragments.mailbox.plates.redesign

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import java.lang.reflect.Proxy

/** The redesigned payment plate, shown by the fines plate when the config's redesign is on for the read mail. */
@RunWith(RobolectricTestRunner::class)
class PlatesRedesignTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = LinearLayout(activity).also { activity.setContentView(it) }
    private val opened = mutableListOf<String>()
    private val meta = MailPaymentsMeta().apply {
        skin = "fines_view"
        merchant = "gibdd"
        amount = "1000"
        discountAmount = "500"
        description = "Speeding"
        violationDate = "01.03.2026"
        resolutionNumber = "18810"
        previewImageUrl = "https://photos.example/1.jpg"
        paymentUrl = "https://pay.example/fine"
    }

    private val host = object : AbstractPlateDelegate.PlateOwner, AbstractPlateDelegate.PlateViewOwner {
        override fun getPlateMeta(): String? = null
        override fun getMailInfo() = HeaderInfo("m1", 0L)
        override fun getMailPaymentsMeta() = meta
        override fun getActiveLogin() = "user@example.com"
        override fun addPlateView(view: View) = container.addView(view)
        override fun removePlateView(view: View) = container.removeView(view)
    }

    private val navigator = object : PlatesNavigator {
        override fun openPaymentPage(url: String) {
            opened += "payment $url"
        }

        override fun openInBrowser(url: String) {
            opened += "browser $url"
        }
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /** The fines plate of a read mail, with the shipped configuration and [redesign] over its redesign section. */
    private fun delegate(redesign: String): FinesViewDelegate {
        val document = activity.resources.openRawResource(R.raw.configuration).bufferedReader().use { DTOConfigurationJson.parse(it.readText()) }
        document.merge(DTOConfigurationJson.parse("""{"config": {"redesign_payment_plates": $redesign}}"""))
        val repository = ConfigurationRepository(document)
        (activity.application as MailApplication).locator.register(ConfigurationRepository::class.java, repository)
        val factory = PaymentPlatesPresenterFactory(unused<DataManager>(), object : ClosePlateDelegate {
            override fun isPlateClosed(messageId: String, threadId: String?) = false
        }, repository.configuration, LogMailAppAnalytics(), GooglePayHelper(), navigator, unused<InteractorFactory>())
        return FinesViewDelegate(host, host, activity, PlaceOfShowing.READ_MAIL, factory)
    }

    private fun plate() = container.getChildAt(0) as RedesignedPlate

    private fun text(id: Int) = plate().findViewById<TextView>(id).text.toString()

    private fun items(id: Int) = plate().findViewById<RecyclerView>(id).adapter!!.itemCount

    private fun click(id: Int) = plate().findViewById<View>(id).performClick()

    @Test
    fun redesignedPlateBindsTheFineAndPays() {
        val delegate = delegate("""{"enabled": ["mail_read"], "photos": "no_auth"}""")
        assertTrue(delegate.canBeShown())
        delegate.onViewReady(true)

        assertEquals(1, container.childCount)
        assertEquals("500", text(R.id.amount))
        assertEquals("1000", text(R.id.strikethrough_amount))
        assertEquals("Speeding", text(R.id.description))
        assertEquals(1, items(R.id.chips_recycler_view))
        assertEquals(1, items(R.id.photos_recycler_view))
        // The key/value rows: the resolution under its key.
        val rows = plate().findViewById<android.view.ViewGroup>(R.id.constraint_layout).children
            .filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(rows.containsAll(listOf("For document", "18810")))

        click(R.id.primary_pay_button)
        click(R.id.google_pay_button)
        assertEquals(listOf("payment https://pay.example/fine", "payment https://pay.example/fine"), opened)
    }

    @Test
    fun awaitingPlateUpdatesToPaidAndOpensTheReceipt() {
        meta.status = MailPaymentsMeta.Status.A
        val delegate = delegate("""{"enabled": ["mail_read"]}""")
        delegate.onViewReady(true)
        assertEquals(activity.getString(R.string.mailview_plate_update_payment_status), text(R.id.primary_pay_button))
        assertEquals(View.GONE, plate().findViewById<View>(R.id.photos_recycler_view).visibility)

        meta.status = MailPaymentsMeta.Status.S
        click(R.id.primary_pay_button)
        assertEquals(1, container.childCount)
        assertEquals(activity.getString(R.string.mailview_plate_view_receipt), text(R.id.primary_pay_button))
        click(R.id.primary_pay_button)
        assertEquals(listOf("payment https://pay.example/fine"), opened)

        delegate.release()
        assertEquals(0, container.childCount)
    }
}
