/*
 * Checks the redesigned fines plate, which appears in the read mail's payment container. Each test
 * writes a redesign_payment_plates config, delivers one discounted fine with a given status and
 * reads it. The plate is then found as the container's only child. One test checks the shown
 * fields and payment. The other moves the status from "A" to "S" by editing the head's meta and
 * clicking, then removes the meta and reloads until the container is empty.
 */
package ru.pelraro.ui.fragments.mailbox.plates.redesign

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.ui.fragments.mailbox.plates.PlateScreens
import ru.pelraro.ui.fragments.mailbox.plates.notices
import ru.pelraro.ui.fragments.mailbox.plates.paymentContainer
import ru.pelraro.ui.fragments.mailbox.plates.paymentPage
import ru.pelraro.ui.fragments.mailbox.plates.started
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.webview.PaymentActivity

/** The redesigned payment plate, shown on the read screen by the fines plate when the config's redesign names the read mail. */
@RunWith(RobolectricTestRunner::class)
class PlatesRedesignTest {

    private val screens = PlateScreens()

    @Before
    fun start() = screens.start()

    @After
    fun stop() = screens.stop()

    /**
     * Only the status varies between uses; the discount of 500 against 1000 and the single photo
     * url are fixed.
     */
    private fun fine(status: String) = """{"skin": "fines_view", "merchant": "gibdd", "amount": "1000", "discount_amount": "500",
        "description": "Speeding", "violation_date": "01.03.2026", "resolution_number": "18810", "status": "$status",
        "preview_image_url": "https://photos.example/1.jpg", "payment_url": "https://pay.example/fine"}"""

    /**
     * The config is written before the letter is delivered and read, so the screen that read
     * builds sees it.
     */
    private fun read(redesign: String, status: String): ReadFolderActivity {
        screens.fixture.configure("""{"redesign_payment_plates": $redesign}""")
        screens.deliver("m1", "Fine", fine(status))
        return screens.read("m1")
    }

    /**
     * single() and the cast assert that the container holds exactly one view and that it is a
     * RedesignedPlate.
     */
    private fun ReadFolderActivity.plate() = paymentContainer().children.single() as RedesignedPlate

    private fun ReadFolderActivity.text(id: Int) = plate().findViewById<TextView>(id).text.toString()

    private fun ReadFolderActivity.click(id: Int) = plate().findViewById<View>(id).performClick()

    @Test
    fun theRedesignedPlateShowsTheFineAndPays() {
        val activity = read("""{"enabled": ["mail_read"], "photos": "no_auth"}""", "D")

        // With the redesign on, the notice container holds no plate.
        assertTrue(activity.notices().isEmpty())
        assertEquals(View.VISIBLE, activity.paymentContainer().visibility)
        // The discount amount of 500 is the main amount, and the full 1000 is shown struck
        // through.
        assertEquals("500", activity.text(R.id.amount))
        assertEquals("1000", activity.text(R.id.strikethrough_amount))
        assertEquals("Speeding", activity.text(R.id.description))
        // The chips list and the photos list each hold one item; the photo is the meta's single
        // preview_image_url.
        assertEquals(1, activity.plate().findViewById<RecyclerView>(R.id.chips_recycler_view).adapter!!.itemCount)
        assertEquals(1, activity.plate().findViewById<RecyclerView>(R.id.photos_recycler_view).adapter!!.itemCount)
        // Only direct TextView children of constraint_layout are read, including the document
        // label and the resolution number.
        val rows = activity.plate().findViewById<ViewGroup>(R.id.constraint_layout).children
            .filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(rows.containsAll(listOf("For document", "18810")))

        activity.click(R.id.primary_pay_button)
        // The primary button opens the meta's payment_url in PaymentActivity.
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/fine"), activity.started().paymentPage())
    }

    @Test
    fun anAwaitingPlateShowsPaidOnceTheServerSaysSoAndGoesWithTheBill() {
        val activity = read("""{"enabled": ["mail_read"]}""", "A")
        // With status "A", the primary button offers to update the payment status.
        assertEquals(activity.getString(R.string.mailview_plate_update_payment_status), activity.text(R.id.primary_pay_button))
        // Under this config and status, the photos list is hidden.
        assertEquals(View.GONE, activity.plate().findViewById<View>(R.id.photos_recycler_view).visibility)

        // Its button asks the server again: the fine was paid meanwhile.
        screens.mailbox.heads.getValue("m1").paymentsMeta = fine("S")
        // The click fetches the meta again, which now has status "S".
        activity.click(R.id.primary_pay_button)
        screens.fixture.await { activity.text(R.id.primary_pay_button) == activity.getString(R.string.mailview_plate_view_receipt) }
        // Once paid, the same button opens the payment url as the receipt.
        activity.click(R.id.primary_pay_button)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/fine"), activity.started().paymentPage())

        screens.mailbox.heads.getValue("m1").paymentsMeta = null
        // A null meta leaves no bill; reload waits until the container has no children, and the
        // container is then hidden.
        screens.reload(activity) { activity.paymentContainer().childCount == 0 }
        assertEquals(View.GONE, activity.paymentContainer().visibility)
    }
}
