package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentView
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.webview.PaymentActivity

/**
 * The payment plates of a read mail on the read screen, and of a bill's row in the launcher's list, for letters
 * with a payments meta on the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PlatesViewsTest {

    private val screens = PlateScreens()

    @Before
    fun start() = screens.start()

    @After
    fun stop() = screens.stop()

    /** A payments meta as the server sends it, of [skin] and [status], with the [extra] fields. */
    private fun meta(skin: String, status: String = "D", extra: String = "") =
        """{"skin": "$skin", "merchant": "water", "amount": "1500", "payment_url": "https://pay.example/$skin", "status": "$status"$extra}"""

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    private fun ReadFolderActivity.plate() = notices().single()

    @Test
    fun aReadBillShowsItsReceiptPlateWhichPaysOnThePaymentPage() {
        screens.deliver("m1", "Water", meta("receipt_view", extra = """, "period": "March""""))
        val activity = screens.read("m1")

        val plate = activity.plate()
        assertEquals("Bill for 1500", plate.text(R.id.amount))
        assertEquals(screens.fixture.login, plate.text(R.id.account))
        assertEquals("March", plate.text(R.id.period))
        plate.click(R.id.payBtn)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/receipt_view"), activity.started().paymentPage())
        plate.click(R.id.more_about_payment_touch_area)
        activity.started().run { assertEquals(listOf(Intent.ACTION_VIEW, "https://pay.example/receipt_view"), listOf(action, dataString)) }
    }

    @Test
    fun anAwaitingPaymentShowsPaidOnceTheServerSaysSoAndGoesWithTheBill() {
        screens.deliver("m1", "Shoes", meta("abandoned_cart_view", "A", """, "description": "Red shoes""""))
        val activity = screens.read("m1")
        assertEquals(View.VISIBLE, activity.plate().findViewById<View>(R.id.payment_in_progress).visibility)

        screens.mailbox.heads.getValue("m1").paymentsMeta = meta("abandoned_cart_view", "S", """, "description": "Red shoes"""")
        screens.reload(activity) { activity.plate().findViewById<View>(R.id.bought).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.plate().findViewById<View>(R.id.payment_in_progress).visibility)

        // A mail that is no bill (or whose bill has nowhere to pay) has no plate.
        screens.mailbox.heads.getValue("m1").paymentsMeta = """{"skin": "abandoned_cart_view", "merchant": "water"}"""
        screens.reload(activity) { activity.notices().isEmpty() }
    }

    @Test
    fun aFineWithDiscountShowsItsDeadlineAndOpensItsPhoto() {
        screens.deliver("m1", "Fine", meta("fines_view", extra = """, "discount_amount": "750", "discount_date": "01.04",
            "violation_place": "Tverskaya 1", "preview_image_url": "https://photos.example/fine""""))
        val activity = screens.read("m1")

        val plate = activity.plate()
        assertEquals("Fine 750 with discount", plate.text(R.id.amount))
        assertEquals("Discount until 01.04", plate.text(R.id.pay_with_discount_top))
        plate.click(R.id.show_photo_or_update_status_or_check_fines)
        assertEquals("https://photos.example/fine", activity.started().dataString)
    }

    @Test
    fun theMobilesPlateKeepsItsExpandedStateWithTheScreenAndRefills() {
        screens.deliver("m1", "Balance", meta("mobiles_payment_view", extra = """, "phone_number": "+7 900", "recharge_threshold": "100""""))
        val activity = screens.read("m1")

        val plate = activity.plate() as MobilesPaymentView
        assertEquals("Balance below 100", plate.text(R.id.amount))
        plate.expand()
        shadowOf(Looper.getMainLooper()).idle()
        val state = Bundle().also { activity.currentFragment!!.onSaveInstanceState(it) }
        assertTrue(state.getBoolean("extra_is_mobiles_payment_view_content_expanded"))
        plate.click(R.id.refillButton)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/mobiles_payment_view"), activity.started().paymentPage())
    }

    @Test
    fun aBrokenReceiptLinkIsReportedAndToldToTheUser() {
        ShadowLog.clear()
        screens.deliver("m1", "Paid", meta("receipt_view", "S").replace("https://pay.example", "ftp://bills.example"))
        val activity = screens.read("m1")

        activity.plate().click(R.id.more_about_payment_touch_area)

        assertTrue(ShadowLog.getLogsForTag("NonFatal").any { it.msg.startsWith("IllegalArgumentException in ReceiptViewDelegate") })
        assertEquals(activity.getString(R.string.download_link_contains_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLauncherListShowsABillsPlateUnderItsRowWhichPays() {
        screens.fixture.configure("""{"mails_list_payment_plates": {"map_enabled": true, "map_url": "https://maps.example/static"}}""")
        screens.deliver("m1", "Hello")
        screens.deliver("m2", "Water", meta("receipt_view", extra = """, "period": "March""""))
        screens.deliver("m3", "Fine", meta("fines_view", extra = """, "type": "fines", "violation_place": "Tverskaya 1""""))
        val launcher = screens.launcher(3)

        assertNull(launcher.row(2).findViewById<View>(R.id.pay_button))
        val bill = launcher.row(1)
        assertEquals("For March", bill.text(R.id.primary_line))
        bill.click(R.id.pay_button)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/receipt_view"), launcher.started().paymentPage())
        val fine = launcher.row(0)
        assertEquals("Pay 1500", fine.text(R.id.pay_button))
        fine.click(R.id.pay_button)
        assertEquals(listOf(PaymentActivity::class.java.name, "https://pay.example/fines_view"), launcher.started().paymentPage())
    }
}
