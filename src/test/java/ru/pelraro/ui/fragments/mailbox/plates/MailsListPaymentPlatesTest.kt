package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.toTransactionInfo
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlatePresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsPlatePresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsViewModel
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MailsListPaymentPlatesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val opened = mutableListOf<String>()
    private val closed = mutableSetOf<String>()

    private val navigator = object : PlatesNavigator {
        override fun openPaymentPage(url: String) {
            opened += "payment $url"
        }

        override fun openInBrowser(url: String) {
            opened += "browser $url"
        }
    }

    private val closePlateDelegate = object : ClosePlateDelegate {
        override fun isPlateClosed(messageId: String, threadId: String?) = messageId in closed
    }

    /** The shipped configuration with [plates] merged over its mails_list_payment_plates section. */
    private fun configuration(plates: String = "{}") = context.resources.openRawResource(R.raw.configuration)
        .bufferedReader().use { DTOConfigurationJson.parse(it.readText()) }
        .also { it.merge(DTOConfigurationJson.parse("""{"config": {"mails_list_payment_plates": $plates}}""")) }
        .let { ConfigurationRepository(it).configuration }

    /** The presenter's collaborators it does not call in these jobs. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    private fun paymentsPresenter(plates: String = "{}"): PaymentsPlatePresenter = PaymentsPlatePresenterImpl(
        object : PaymentsPlatePresenter.View {
            override fun getString(id: Int, vararg args: Any?) = context.getString(id, *args)
        },
        unused<DataManager>(), closePlateDelegate, configuration(plates), LogMailAppAnalytics(), GooglePayHelper(), navigator,
        unused<InteractorFactory>()
    )

    private fun meta(skin: String, amount: String? = "150 ₽", merchant: String = "water") = MailPaymentsMeta().apply {
        this.skin = skin
        this.amount = amount
        this.merchant = merchant
        paymentUrl = "https://pay.example/$skin"
    }

    private fun PaymentsPlatePresenter.pay(meta: MailPaymentsMeta) = payFromLetter(
        "m1", "t1", 0L, meta.skin, meta.merchant, meta.receiver, meta.amount, meta.status.toString(), meta.paymentUrl,
        meta.type, "Bill", "1700000000"
    )

    @Test
    fun receiptPlateShowsAmountStatusAndPayAction() {
        val presenter = paymentsPresenter()
        val meta = meta("receipt_view").apply {
            period = "March"
            status = MailPaymentsMeta.Status.S
            previewImageUrl = "https://img.example/receipt.png"
        }

        assertTrue(presenter.isPaymentAllowed(meta, "m1", "t1"))
        assertEquals(
            PaymentsViewModel("For March", PaymentsViewModel.Ellipsize.MIDDLE, "Pay 150 ₽", MailPaymentsMeta.Status.S,
                "https://img.example/receipt.png"),
            presenter.createViewModel(meta)
        )
        assertEquals(MailItemTransactionCategory.FINANCE.toTransactionInfo().iconRes, presenter.getTransactionInfo()!!.iconRes)
        // Without an amount the button just says pay; with the preview off no image shows.
        val noPreview = paymentsPresenter("""{"preview_image_enabled": false}""")
        val model = noPreview.createViewModel(meta.apply { amount = null; header = null })
        assertEquals("Pay", model.payButtonText)
        assertNull(model.previewImageUrl)
    }

    @Test
    fun mobilesPaymentNeedsNoAmountAndSaysTopUp() {
        val presenter = paymentsPresenter()
        val meta = meta("mobiles_payment_view", amount = null).apply {
            phoneNumber = "+7 900 000-00-00"
            refillAmount = "300"
        }

        assertTrue(presenter.isPaymentAllowed(meta, "m1", null))
        val model = presenter.createViewModel(meta)
        assertEquals("Top up +7 900 000-00-00 by 300", model.primaryText)
        assertEquals("Top up", model.payButtonText)
    }

    @Test
    fun payFallsBackToThePaymentPageAndMosRuToTheBrowser() {
        val presenter = paymentsPresenter()

        presenter.pay(meta("receipt_view"))
        presenter.pay(meta("mos_ru"))

        assertEquals(listOf("payment https://pay.example/receipt_view", "browser https://pay.example/mos_ru"), opened)
    }

    @Test
    fun configurationAndClosingHideThePlate() {
        val receipt = meta("receipt_view")
        assertFalse(paymentsPresenter("""{"excluded_merchants": ["water"]}""").isPaymentAllowed(receipt, "m1", "t1"))
        assertFalse(paymentsPresenter("""{"allowed_merchants": ["gas"]}""").isPaymentAllowed(receipt, "m1", "t1"))
        assertFalse(paymentsPresenter("""{"enabled": ["moneta"]}""").isPaymentAllowed(receipt, "m1", "t1"))
        assertFalse(paymentsPresenter().isPaymentAllowed(meta("unknown_skin"), "m1", "t1"))
        assertFalse(paymentsPresenter().isPaymentAllowed(meta("receipt_view", amount = " "), "m1", "t1"))
        closed += "m1"
        assertFalse(paymentsPresenter().isPaymentAllowed(receipt, "m1", "t1"))
        assertTrue(paymentsPresenter().isPaymentAllowed(receipt, "m2", "t1"))
    }

    @Test
    fun finesPlateShowsTheDiscountedAmountAndPaysOnThePaymentPage() {
        val presenter: FinesPlatePresenter = FinesPlatePresenterImpl(
            object : FinesPlatePresenter.View {
                override fun getString(id: Int, vararg args: Any?) = context.getString(id, *args)
            },
            unused<DataManager>(), closePlateDelegate, configuration(), LogMailAppAnalytics(), GooglePayHelper(), navigator,
            unused<InteractorFactory>()
        )
        val fine = meta("fines_view", amount = "1000").apply {
            type = MailPaymentsMeta.Type.FINES
            resolutionNumber = "18810"
            discountAmount = "500"
            discountDate = (System.currentTimeMillis() / 1000 + 86400).toString()
        }

        assertTrue(presenter.isPaymentAllowed(fine, "m1", "t1"))
        assertFalse(presenter.isPaymentAllowed(meta("receipt_view"), "m1", "t1"))
        val model = presenter.provideViewModel(fine)
        assertEquals("500", model.amount)
        assertEquals("Resolution 18810", model.secondaryLine.firstPart.text)
        presenter.onPayClicked("m1", "t1", 0L, fine.skin, fine.merchant, null, fine.amount, "D", fine.paymentUrl,
            fine.type, "Fine", "1700000000")
        assertEquals(listOf("payment https://pay.example/fines_view"), opened)
    }
}
