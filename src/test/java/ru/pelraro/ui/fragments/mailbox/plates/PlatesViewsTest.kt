package ru.pelraro.ui.fragments.mailbox.plates

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.asserter.asserters.Asserter
import ru.pelraro.asserter.description.Description
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.MailThreadItem
import ru.pelraro.logic.content.toTransactionInfo
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.fragments.mailbox.plates.abandonedCart.AbandonedCartViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesWithMapMailsListPlate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsMailsListPlate
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate
import java.lang.reflect.Proxy
import java.util.Date

/** The payment plates of an opened mail, hosted in a real view of an activity. */
@RunWith(RobolectricTestRunner::class)
class PlatesViewsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val container = LinearLayout(activity).also { activity.setContentView(it) }
    private val opened = mutableListOf<String>()
    private val reported = mutableListOf<String>()
    private var meta: MailPaymentsMeta? = null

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

    /** The collaborators the plates of an opened mail do not call. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /** The plates' factory over the shipped configuration with [plates] merged over its mails-list plates section. */
    private fun factory(plates: String = "{}") = PaymentPlatesPresenterFactory(
        unused<DataManager>(), object : ClosePlateDelegate {
            override fun isPlateClosed(messageId: String, threadId: String?) = false
        }, activity.resources.openRawResource(R.raw.configuration).bufferedReader().use { DTOConfigurationJson.parse(it.readText()) }
            .also { it.merge(DTOConfigurationJson.parse("""{"config": {"mails_list_payment_plates": $plates}}""")) }
            .let { ConfigurationRepository(it).configuration },
        LogMailAppAnalytics(), GooglePayHelper(), navigator, unused<InteractorFactory>()
    )

    private val factory = factory()

    private fun meta(skin: String, status: MailPaymentsMeta.Status = MailPaymentsMeta.Status.D) = MailPaymentsMeta().apply {
        this.skin = skin
        this.status = status
        merchant = "water"
        amount = "1500"
        paymentUrl = "https://pay.example/$skin"
    }.also { meta = it }

    private fun receiptDelegate() = ReceiptViewDelegate(host, host, activity, PlaceOfShowing.READ_MAIL,
        object : ReceiptViewDelegate.AttachOwner {
            override fun openAttach(partId: String) {
                opened += "attach $partId"
            }
        }, factory, object : Asserter {
            override fun report(message: String, error: Throwable, description: Description) {
                reported += message
            }
        })

    private fun plate(): View = container.getChildAt(0)

    private fun text(id: Int) = plate().findViewById<TextView>(id).text.toString()

    private fun click(id: Int) = plate().findViewById<View>(id).performClick()

    @Test
    fun receiptPlateShowsTheBillAndPaysOnThePaymentPage() {
        meta("receipt_view").apply { period = "March"; payer = "Ivanov" }
        val delegate = receiptDelegate()

        assertTrue(delegate.canBeShown())
        delegate.onViewReady(true)

        assertEquals(1, container.childCount)
        assertEquals("Bill for 1500", text(R.id.amount))
        assertEquals("Amount: 1 500", text(R.id.amount_hidden))
        assertEquals("user@example.com", text(R.id.account))
        assertEquals("March", text(R.id.period))
        click(R.id.payBtn)
        click(R.id.more_about_payment_touch_area)
        assertEquals(listOf("payment https://pay.example/receipt_view", "browser https://pay.example/receipt_view"), opened)
        // Shown again, the plate replaces its view.
        delegate.onViewReady(true)
        assertEquals(1, container.childCount)
    }

    @Test
    fun awaitingPaymentShowsItsStatusAgainOnUpdate() {
        val meta = meta("abandoned_cart_view", MailPaymentsMeta.Status.A).apply { description = "Red shoes" }
        val delegate = AbandonedCartViewDelegate(host, host, activity, PlaceOfShowing.INSIDE_THREAD, factory)
        delegate.onViewReady(true)
        assertEquals(View.VISIBLE, plate().findViewById<View>(R.id.payment_in_progress).visibility)
        assertEquals(activity.getString(R.string.mailview_plate_update_payment_status), text(R.id.show_order_or_update_status))

        meta.status = MailPaymentsMeta.Status.S
        click(R.id.show_order_or_update_status)

        assertEquals(View.VISIBLE, plate().findViewById<View>(R.id.bought).visibility)
        assertEquals(View.GONE, plate().findViewById<View>(R.id.payment_in_progress).visibility)
        assertEquals(View.GONE, plate().findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun fineWithDiscountShowsItsDeadlineAndPhotos() {
        meta("fines_view").apply {
            discountAmount = "750"
            discountDate = "01.04"
            violationPlace = "Tverskaya 1"
            previewImageUrl = "https://photos.example/fine"
        }
        FinesViewDelegate(host, host, activity, PlaceOfShowing.READ_MAIL, factory).onViewReady(true)

        assertEquals("Fine 750 with discount", text(R.id.amount))
        assertEquals("Discount until 01.04", text(R.id.pay_with_discount_top))
        assertEquals(View.VISIBLE, plate().findViewById<View>(R.id.violation_place).visibility)
        click(R.id.show_photo_or_update_status_or_check_fines)
        assertEquals(listOf("browser https://photos.example/fine"), opened)
    }

    @Test
    fun platesShowOnlyForTheirOwnPayableMeta() {
        val receipt = receiptDelegate()
        assertFalse(receipt.canBeShown())
        meta("fines_view")
        assertFalse(receipt.canBeShown())
        meta("receipt_view").paymentUrl = null
        assertFalse(receipt.canBeShown())

        // A thread's header makes its plates through the thread factory.
        val threadPlates = ThreadPlateDelegatesFactory()
        val mobiles = threadPlates.createFourthPlate(host, host, activity, factory)
        val refill = meta("mobiles_payment_view").apply { amount = null; phoneNumber = "+7 900" }
        assertFalse(mobiles.canBeShown())
        refill.rechargeThreshold = "100"
        assertTrue(mobiles.canBeShown())

        val category = object : MonetaViewDelegate.MessageCategoryProvider {
            override fun getMessageCategory() = MailItemTransactionCategory.FINANCE
        }
        meta("moneta").amount = null
        assertTrue(threadPlates.createFirstPlate(host, host, activity, category, factory).canBeShown())
    }

    @Test
    fun mobilesPlateKeepsItsExpandedStateAndRefills() {
        meta("mobiles_payment_view").apply { phoneNumber = "+7 900"; rechargeThreshold = "100" }
        val delegate = MobilesPaymentViewDelegate(host, host, activity, PlaceOfShowing.READ_MAIL, factory)

        delegate.restoreState(Bundle().apply { putBoolean("extra_is_mobiles_payment_view_content_expanded", true) })
        delegate.onViewReady(true)

        assertEquals("Balance below 100", text(R.id.amount))
        assertEquals(-180f, plate().findViewById<View>(R.id.arrow_expand_content).rotation)
        click(R.id.refillButton)
        assertEquals(listOf("payment https://pay.example/mobiles_payment_view"), opened)
    }

    @Test
    fun aBrokenReceiptLinkIsReportedAndToldToTheUser() {
        meta("receipt_view", MailPaymentsMeta.Status.S).paymentUrl = "ftp://bills.example/receipt"
        receiptDelegate().onViewReady(true)

        click(R.id.more_about_payment_touch_area)

        assertEquals(listOf("IllegalArgumentException in ReceiptViewDelegate"), reported)
        assertEquals(activity.getString(R.string.download_link_contains_error), ShadowToast.getTextOfLatestToast())
    }

    private fun row(meta: MailPaymentsMeta) = object : MailThreadItem {
        override fun getMailMessageId() = "m1"
        override fun getMailThreadId() = "t1"
        override fun getFolderId() = 0L
        override fun getSubject() = "Bill"
        override fun getDate() = Date(1_700_000_000_000L)
        override fun getMailPaymentsMeta() = meta
    }

    @Test
    fun mailsListPlatesBindARowsBillAndPay() {
        val icons = mutableListOf<String>()
        val iconDelegate = object : MailsListPlatesDelegate.TransactionIconDelegate {
            override val transactionInfo = MailItemTransactionCategory.FINANCE.toTransactionInfo()
            override fun onIconShown() {
                icons += "shown"
            }
        }
        val payments = PaymentsMailsListPlate(activity, factory)
        val bill = row(meta("receipt_view").apply { period = "March" })
        assertTrue(payments.isPaymentMessage(bill))
        container.addView(payments.createView(container))
        payments.bind(plate(), bill, iconDelegate)
        assertEquals("For March", text(R.id.primary_line))
        assertEquals(listOf("shown"), icons)
        click(R.id.pay_button)

        val fines = FinesWithMapMailsListPlate(activity, factory("""{"map_enabled": true, "map_url": "https://maps.example/static"}"""))
        val fine = row(meta("fines_view").apply { type = MailPaymentsMeta.Type.FINES; violationPlace = "Tverskaya 1" })
        assertTrue(fines.isPaymentMessage(fine))
        container.removeAllViews()
        container.addView(fines.createView(container))
        fines.bind(plate(), fine, iconDelegate)
        assertEquals("Pay 1500", text(R.id.pay_button))
        click(R.id.pay_button)
        assertEquals(listOf("payment https://pay.example/receipt_view", "payment https://pay.example/fines_view"), opened)
        // A row without a bill gets no plate.
        assertFalse(payments.isPaymentMessage(row(MailPaymentsMeta().apply { skin = "receipt_view"; merchant = "water" })))
    }
}
