/*
 * Tests SlideStackActivity, which shows the mail list with a MailViewFragment in
 * mail_view_container beside it. @Before adds a second account, starts the session, delivers m0
 * ("Lunch") and m1 ("Invoice") to folder 0, and syncs the folder, so the list holds m1 then m0. A
 * mail reaches the side panel by a tap, by the selected_mail extra, or by a read-screen result.
 * awaitLoaded waits until its content is in. The tests then check the panel, the reply menu, and
 * what empties the panel: removal, a refresh that drops the mail, or an account switch.
 */
package ru.pelraro.ui.readmail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.portal.ui.HeaderInfoState
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.writemail.WriteActivity

/**
 * The slide-stack screen as the manifest and the Hilt component start it: the list with the chosen
 * mail beside it, and the reply menu under the mail.
 */
@RunWith(RobolectricTestRunner::class)
class ReadScreenTest {

    private val account = SignedInDataManager()
    private val app = account.app
    /**
     * A second login, added before start() so that one test can switch accounts.
     */
    private val second = "bob@mail.ru"

    @Before
    fun start() {
        account.addAccount(second)
        account.start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        listOf("Lunch", "Invoice").forEachIndexed { i, subject ->
            account.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru", "<p>$subject body</p>")
        }
        // The folder is synced before any screen opens, so the list starts with two mails.
        account.syncFolder()
    }

    @After
    fun stop() = account.stop()

    private fun screen(intent: Intent = Intent(app, SlideStackActivity::class.java)) =
        Robolectric.buildActivity(SlideStackActivity::class.java, intent).setup().get()

    /**
     * Returns null when the panel holds no mail view, which the clearing tests assert.
     */
    private fun SlideStackActivity.shown(): MailViewFragment? =
        supportFragmentManager.findFragmentById(R.id.mail_view_container) as MailViewFragment?

    private fun SlideStackActivity.awaitLoaded(id: String) =
        account.await { shown()?.headerInfo?.mailMessageId == id && shown()!!.isContentLoaded }

    @Test
    fun aTappedMailShowsBesideTheListAndItsReplyMenuStartsCompose() {
        val activity = screen()
        val list = activity.findViewById<ListView>(R.id.mails_list)
        account.await { list.adapter.count == 2 }

        // Position 1 is the older mail, m0 ("Lunch"), since the list runs newest first.
        list.performItemClick(list, 1, 1)
        activity.awaitLoaded("m0")
        assertEquals("<p>Lunch body</p>", activity.shown()!!.mailMessageContent!!.formattedBodyHtml)
        assertEquals("Lunch", activity.shown()!!.requireView().findViewById<android.widget.TextView>(R.id.mail_subject).text.toString())
        // The tapped row stays checked, and the position indicator is activated.
        assertEquals(1, list.checkedItemPosition)
        assertTrue(activity.findViewById<View>(R.id.mails_position).isActivated)

        val menu = activity.findViewById<View>(R.id.reply_menu_holder)
        // The reply menu fills asynchronously, so the test waits until its reply button is shown.
        account.await { menu.findViewById<View>(R.id.reply_menu_reply)?.isShown == true }
        assertEquals("Reply", menu.findViewById<android.widget.TextView>(R.id.reply_menu_reply).text.toString())
        menu.findViewById<View>(R.id.reply_menu_reply).performClick()
        val reply = shadowOf(activity).nextStartedActivity
        assertEquals(WriteActivity::class.java.name, reply.component!!.className)
        // Compose is started with the action_reply string as its intent action.
        assertEquals(activity.getString(R.string.action_reply), reply.action)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onAWideScreenAMailTappedInTheLauncherShowsBesideTheList() {
        // Under the sw600dp qualifier, a tap in the launcher starts SlideStackActivity rather than
        // showing the mail itself.
        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        val list = launcher.findViewById<ListView>(R.id.mails_list)
        account.await { list.adapter.count == 2 }

        // A null view is passed, so the click is handled from the position and id alone.
        list.performItemClick(null, 1, 1)
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(SlideStackActivity::class.java.name, started.component!!.className)
        // A new SlideStackActivity built from the started intent loads m0 into its panel.
        screen(started).awaitLoaded("m0")
    }

    @Test
    fun theLaunchMailAndTheReadScreensResultAreShownBesideTheList() {
        // The selected_mail extra puts m1 in the panel at launch.
        val activity = screen(Intent(app, SlideStackActivity::class.java).putExtra("selected_mail", HeaderInfo("m1", 0L)))
        activity.awaitLoaded("m1")

        // The read screen's result carries the header it ended on and its state. Delivered under
        // the READ_MAIL code, it swaps the panel to m0.
        val result = Intent().putExtra("current_header", HeaderInfo("m0", 0L))
            .putExtra("current_header_state", HeaderInfoState("m0"))
        shadowOf(activity).callOnActivityResult(RequestCode.READ_MAIL.id(), Activity.RESULT_OK, result)
        activity.awaitLoaded("m0")

        // Removing the mail that is shown empties the panel.
        activity.onMessageRemoved("m0")
        assertNull(activity.shown())
    }

    /** The screen with "Lunch" (m0) tapped and shown beside the list. */
    private fun lunchBesideTheList(): SlideStackActivity = screen().also { activity ->
        val list = activity.findViewById<ListView>(R.id.mails_list)
        account.await { list.adapter.count == 2 }
        list.performItemClick(list, 1, 1)
        activity.awaitLoaded("m0")
    }

    @Test
    fun aMailDeletedOnTheServerLeavesTheSidePanelAtAPull() {
        val activity = lunchBesideTheList()

        // deleted on the web, say: the pull takes it off the list, and out of the side panel
        account.mailbox.heads.remove("m0")
        // The private refresh listener is called directly, as a pull would. The refreshed list
        // drops m0 and the panel with it.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(activity.findViewById(R.id.mails_list_refresh), "mListener").onRefresh()
        account.await { activity.findViewById<ListView>(R.id.mails_list).adapter.count == 1 }
        assertNull(activity.shown())
    }

    @Test
    fun anAccountSwitchClosesTheSidePanel() {
        val activity = lunchBesideTheList()

        // The second account's mailbox is empty, so switching to it empties both the list and the
        // panel.
        account.dataManager.setAccount(account.dataManager.accounts.first { it.login == second })
        account.await { activity.findViewById<ListView>(R.id.mails_list).adapter.count == 0 }
        assertNull(activity.shown())
    }

    @Test
    fun withoutAWebViewTheScreenOffersNoReplyMenu() {
        // Without a WebView the mail still loads, but the reply menu holder gets no children.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, false)
        val activity = screen(Intent(app, SlideStackActivity::class.java).putExtra("selected_mail", HeaderInfo("m1", 0L)))
        activity.awaitLoaded("m1")

        assertEquals(0, activity.findViewById<android.view.ViewGroup>(R.id.reply_menu_holder).childCount)
    }

    @Test
    fun theListIsTheFoldersAndFollowsTheFolder() {
        // the folder is the server's: a folder list that comes in keeps it the current one
        account.mailbox.folders += listOf(Folder(0L, "Inbox"), Folder(7L, "Old"))
        // The list starts on folder 0 with its two mails. m7 sits alone in folder 7.
        account.mailbox.deliver("m7", 7L, "Old", "bob@mail.ru")
        val activity = screen()
        val list = activity.findViewById<ListView>(R.id.mails_list)
        account.await { list.adapter.count == 2 }

        // Switching to folder 7 leaves only "Old" in the list.
        account.dataManager.setFolderId(7L)
        account.await { list.adapter.count == 1 && list.adapter.getItem(0) == "Old" }
    }
}
