/*
 * Opens a thread from the launcher's mail list and checks the thread screen's header and the
 * payment plate built from a mail's payments metadata. PlateScreens is started before each test
 * and stopped after it. Its mailbox receives the mails and a thread mapping before the launcher is
 * built. Intents recorded from the launcher's clicks are then fed into new Robolectric
 * controllers. At the end the thread screen is taken through to destroy, which shows that the
 * plate is detached from its header.
 */
package ru.pelraro.ui.fragments.adapter

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.plates.PlateScreens
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentView
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.readmail.ThreadActivity

/** A thread of several mails that the launcher's list opens on the thread's screen: the header with the last mail's plate. */
@RunWith(RobolectricTestRunner::class)
class ThreadHeaderPlatesTest {

    private val screens = PlateScreens()

    @Before
    fun start() = screens.start()

    @After
    fun stop() = screens.stop()

    /**
     * Payments metadata whose skin selects the mobile payment plate. Only m2, the later mail of
     * the thread, carries it.
     */
    private val refill = """{"skin": "mobiles_payment_view", "merchant": "mts", "amount": "300", "payment_url": "https://pay.example/m",
        "phone_number": "+7 900", "recharge_threshold": "100", "status": "D"}"""

    @Test
    fun aThreadOpensOnItsScreenWithTheLastBillsPlateAboveItsMails() {
        screens.deliver("m1", "Top up")
        screens.deliver("m2", "Top up", refill)
        // Set after both mails are delivered and before the launcher is built, so the list can
        // group m1 and m2 under t1.
        screens.mailbox.threads["t1"] = listOf("m1", "m2")
        screens.deliver("m3", "Alone")
        val launcher = screens.launcher(3)
        val list = launcher.findViewById<ListView>(R.id.mails_list)

        // Row 0 opens the read screen, and the read screen is started for a result; row 1 opens
        // the thread screen with a plain start.
        list.performItemClick(list, 0, 0)
        assertEquals(ReadFolderActivity::class.java.name, shadowOf(launcher).nextStartedActivityForResult.intent.component!!.className)
        list.performItemClick(list, 1, 1)
        val opened = shadowOf(launcher).nextStartedActivity
        assertEquals(ThreadActivity::class.java.name, opened.component!!.className)

        val controller = Robolectric.buildActivity(ThreadActivity::class.java, opened).setup()
        val thread = controller.get()
        val mails = thread.findViewById<ListView>(android.R.id.list)
        // The thread's mails load asynchronously, so the header checks wait until both rows are in
        // the adapter.
        screens.fixture.await { mails.adapter.count == 2 }
        // The header is the parent of the header content, and the plate is added into it as a
        // sibling of that content.
        val header = thread.findViewById<View>(R.id.thread_header_content).parent as ViewGroup
        assertEquals("Top up", header.findViewById<TextView>(R.id.thread_subject).text.toString())
        // no category is known for a listed thread: its header shows no category icon
        assertEquals(View.GONE, header.findViewById<View>(R.id.transaction_icon).visibility)
        assertEquals(View.GONE, header.findViewById<View>(R.id.thread_header_content).visibility)
        // single() also asserts that exactly one plate was added to the header.
        val plate = header.children.filterIsInstance<MobilesPaymentView>().single()

        // Idling after expand lets the expanded flag settle before the fragment saves its state.
        plate.expand()
        shadowOf(Looper.getMainLooper()).idle()
        // Saving the fragment's state into a fresh Bundle shows what would be kept if the screen
        // were recreated.
        val state = Bundle().also { thread.supportFragmentManager.findFragmentByTag("thread")!!.onSaveInstanceState(it) }
        assertTrue(state.getBoolean("extra_is_mobiles_payment_view_content_expanded"))

        // Position 1 is m1, so the thread lists the later mail first.
        mails.performItemClick(mails, 1, 1)
        val read = shadowOf(thread).nextStartedActivityForResult.intent
        assertEquals("m1", read.getParcelableExtra<HeaderInfo>("extra_mail_header_info")!!.mailMessageId)

        // Taking the controller through to destroy must detach the plate from the header.
        controller.pause().stop().destroy()
        assertEquals(null, plate.parent)
    }
}
