package ru.pelraro.ui.fragments.adapter

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.analytics.LogMailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentView
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import java.lang.reflect.Proxy

/** The payment plate of a thread's last mail in the thread's header. */
@RunWith(RobolectricTestRunner::class)
class ThreadHeaderPlatesTest {

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    class ThreadFragment(private val factory: PaymentPlatesPresenterFactory) : ThreadMessagesHeaderAdapter.HostFragment() {
        override fun getPaymentPlatesPresenterFactory() = factory
        override fun getMessages(): List<*> = emptyList<Any>()
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val configuration = ConfigurationRepository.from(activity).configuration
    private val fragment = ThreadFragment(PaymentPlatesPresenterFactory(unused<DataManager>(), object : ClosePlateDelegate {
        override fun isPlateClosed(messageId: String, threadId: String?) = false
    }, configuration, LogMailAppAnalytics(), GooglePayHelper(), object : PlatesNavigator {
        override fun openPaymentPage(url: String) {}
        override fun openInBrowser(url: String) {}
    }, unused<InteractorFactory>())).also { activity.supportFragmentManager.beginTransaction().add(it, "thread").commitNow() }
    private val adapter = ThreadMessagesHeaderAdapter(fragment, ConfigurationRepository.from(activity), unused<Navigator>(), LogMailAppAnalytics())
    private val header = adapter.createHeaderView(FrameLayout(activity)) as ViewGroup

    init {
        activity.setContentView(header)
    }

    private fun info(paymentsMeta: String?, statuses: String? = null) = ThreadMessagesHeaderAdapter.ThreadHeaderInfo(
        "t1", "m1", 0L, "Top up", MailItemTransactionCategory.FINANCE, paymentsMeta, statuses
    )

    private val refill = """{"skin": "mobiles_payment_view", "merchant": "mts", "amount": "300", "payment_url": "https://pay.example/m",
        "phone_number": "+7 900", "recharge_threshold": "100", "status": "D"}"""

    @Test
    fun threadBillShowsItsPlateKeepsItsStateAndReleasesIt() {
        adapter.bind(info(refill))
        val content = adapter.getHeaderContentView()!!
        assertEquals(View.GONE, content.visibility)
        val plate = (0 until header.childCount).map { header.getChildAt(it) }.filterIsInstance<MobilesPaymentView>().single()
        plate.expand()
        shadowOf(Looper.getMainLooper()).idle()

        val state = Bundle().also { adapter.saveState(it) }
        assertTrue(state.getBoolean("extra_is_mobiles_payment_view_content_expanded"))

        adapter.release()
        assertEquals(null, plate.parent)
        assertEquals(View.VISIBLE, content.visibility)
    }

    @Test
    fun brokenPaymentsMetaShowsNoPlateButTheStatementStatuses() {
        adapter.bind(info("{not json", """[{"date": "01.03", "status": "Accepted"}, {"date": "02.03", "status": "Done"}]"""))
        val texts = (0 until header.childCount).map { header.getChildAt(it) }.filter { it.id != R.id.thread_header_content }
            .flatMap { v -> (v as ViewGroup).let { g -> (0 until g.childCount).map { (g.getChildAt(it) as TextView).text.toString() } } }
        assertEquals(listOf("01.03 Accepted", "02.03 Done"), texts)
        assertEquals("Top up", header.findViewById<TextView>(R.id.thread_subject).text.toString())
    }
}
