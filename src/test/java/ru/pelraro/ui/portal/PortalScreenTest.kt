/*
 * Drives the launcher activity end to end under Robolectric against a signed-in fixture whose
 * mailbox acts as the server. Each test seeds that mailbox after the @Before start and builds
 * MailPortalActivity through setup(). It waits with fixture.await for the asynchronous loads, then
 * asserts on views, started intents or the shared data manager. The fixture has to be started
 * before any activity is built and stopped after each test. mails() and rows() read only what the
 * adapters hold at that moment, so assertions come after an await rather than straight after the
 * build.
 */
package ru.pelraro.ui.portal

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.mailapp.SplashScreenActivity
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder
import ru.pelraro.ui.fragments.mailbox.AccountsDrawer
import ru.pelraro.ui.fragments.mailbox.MailsFragment
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.util.log.Log

/**
 * The launcher, the portal's main screen, as the manifest and the Hilt component start it.
 */
@RunWith(RobolectricTestRunner::class)
class PortalScreenTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own fixture and no mailbox
     * state carries over.
     */
    private val fixture = SignedInDataManager()
    private val app = fixture.app

    @Before
    fun start() {
        // the account's owner, as named at sign-in
        fixture.mailbox.firstName = "Alice"
        fixture.mailbox.lastName = "Liddell"
        // The name is set before start() so the session begins with it. The account-menu test
        // later expects the first and last name joined by a space.
        fixture.start()
    }

    @After
    fun stop() = fixture.stop()

    /** The letters arrive on the server (the mail API stand-in), the later ones newer. */
    private fun placeMails(folder: Long, vararg subjects: String) {
        // Ids are "m" + folder + index, so folder 0 with two subjects gives m00 and m01. A later
        // index counts as newer, which is why the list shows the subjects in reverse order.
        subjects.forEachIndexed { i, subject -> fixture.mailbox.deliver("m$folder$i", folder, subject, "bob@mail.ru") }
    }

    /**
     * setup() runs the create, start and resume steps. Idling the main looper afterwards lets
     * posted work, such as fragment transactions, run before the test reads any views.
     */
    private fun portal() = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Reads every item the adapter holds right now. The tests compare these items directly with
     * subject strings.
     */
    private fun MailPortalActivity.mails(): List<Any?> {
        val list = findViewById<ListView>(R.id.mails_list)
        return (0 until list.adapter.count).map { list.adapter.getItem(it) }
    }

    @Test
    fun theLauncherIsInjectedThroughItsHiltBaseAndShowsTheMailTabWithTheAccountsMails() {
        placeMails(0L, "Hello", "Invoice")
        val activity = portal()

        // The flag is read from the activity's injected configuration repository, so the assertion
        // also shows that the field was populated.
        assertTrue(activity.configRepository.configuration.needSendAnalytics)
        // The current tab's adapter id and the mail fragment's tag are both the
        // mail_app_adapter_id string resource.
        assertEquals(app.getString(R.string.mail_app_adapter_id), activity.getCurrentTab().getAdapter()?.adapterId)
        assertTrue(activity.supportFragmentManager.findFragmentByTag(activity.getString(R.string.mail_app_adapter_id)) is MailsFragment)
        // Mails arrive asynchronously, so the test waits for both before checking the order: m01
        // ("Invoice") comes first, then m00 ("Hello").
        fixture.await { activity.mails().size == 2 }
        assertEquals(listOf("Invoice", "Hello"), activity.mails())

        val list = activity.findViewById<ListView>(R.id.mails_list)
        // Position 0 is the newest mail, m01. It opens ReadFolderActivity for a result, with its
        // HeaderInfo as a parcelable extra.
        list.performItemClick(list, 0, 0)
        val read = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ReadFolderActivity::class.java.name, read.intent.component?.className)
        assertEquals("m01", read.intent.getParcelableExtra<HeaderInfo>("extra_mail_header_info")!!.mailMessageId)
    }

    @Test
    fun aUniversalLinkFromAnotherAppOpensItsPortalScreenInBothForms() {
        // In this form the target travels in the link query parameter. The second form below
        // carries the same target in the path.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.pelraro.ru?link=mail/compose&to=a@x.ru"))
        assertEquals(MailPortalActivity::class.java.name, app.packageManager.resolveActivity(link, 0)?.activityInfo?.name)

        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java, link).setup()
        // Drains the app's started-activity queue until it finds the compose screen, then returns
        // that intent's EXTRA_EMAIL recipients. Because the queue is consumed, each call sees only
        // the intents started since the previous call.
        fun composedTo() = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == WriteActivity::class.java.name }?.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList()
        assertEquals(listOf("a@x.ru"), composedTo())

        // newIntent delivers the second link to the running activity, so the onNewIntent route is
        // checked as well as the launch route.
        launcher.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://link.pelraro.ru/mail/compose?to=b@y.ru")))
        assertEquals(listOf("b@y.ru"), composedTo())
    }

    @Test
    fun theListReportsItsOpeningAndItsFirstPageToTheStartToMailsMetric() {
        placeMails(0L, "Hello")
        val launcher = Robolectric.buildActivity(MailPortalActivity::class.java).setup()
        fixture.await { launcher.get().mails() == listOf("Hello") }

        // The metrics of the session go out when the app's last screen stops: the list's opening and its first page.
        fun reported() = Log.collector.logs.lines().count { it.contains("MailsFromStartSpeedMetric {startup_type=cold") }
        // Counting against a baseline means lines already in the shared log collector do not
        // affect the result.
        val before = reported()
        launcher.pause().stop()
        // Stopping the only activity adds exactly two cold-start lines.
        assertEquals(before + 2, reported())
    }

    @Test
    fun aPullToRefreshShowsTheServersListAndUnreadCount() {
        // Folder 0 holds two unread mails, so the counter starts at 2. The mail in folder 5 is not
        // counted.
        fixture.mailbox.folders += Folder(0L, "Inbox")
        placeMails(0L, "Hello", "Gone")
        placeMails(5L, "Elsewhere")
        val activity = portal()
        val counter = activity.findViewById<TextView>(R.id.bottom_bar_counter)
        fixture.await { activity.mails() == listOf("Gone", "Hello") && counter.text.toString() == "2" }

        // a letter arrives, another is deleted (on the web, say)
        fixture.mailbox.deliver("late", 0L, "Just arrived", "carol@mail.ru")
        // After these changes folder 0 holds the new unread mail and the now-read "Hello", so the
        // list becomes the new mail then "Hello", and the counter drops to 1.
        fixture.mailbox.heads.remove("m01")
        fixture.mailbox.heads.getValue("m00").unread = false
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.mails_list_refresh)
        // SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
        // reflection and calls it the way a pull gesture would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()

        fixture.await { activity.mails() == listOf("Just arrived", "Hello") && counter.text.toString() == "1" }
        // Once the refreshed list has arrived, the spinner must already be off.
        assertFalse(refresh.isRefreshing)

        // the folder's last letters are deleted too: its list empties
        fixture.mailbox.heads.values.removeIf { it.folder == 0L }
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        fixture.await { activity.mails().isEmpty() }
    }

    @Test
    fun backGoesToFolderZeroFirstThenLeaves() {
        val activity = portal()
        // Moves the shared data manager to folder 950, so the first back press has a non-zero
        // folder to leave.
        val dataManager = CommonDataManager.from(app)
        dataManager.setFolderId(950L)

        // The first back press returns to folder 0 and keeps the activity open. The second, made
        // while already at folder 0, finishes it.
        activity.onBackPressed()
        assertEquals(0L, dataManager.mailboxContext.folderId)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAccountDrawerOpensTheAccountMenu() {
        val activity = portal()

        activity.findViewById<android.view.View>(R.id.bottom_bar_accounts).performClick()
        // The drawer is added by a fragment transaction, so the looper is idled before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val drawer = activity.supportFragmentManager.findFragmentByTag("account_drawer") as AccountsDrawer
        val menu = drawer.requireView() as androidx.recyclerview.widget.RecyclerView
        assertTrue(menu.adapter!!.itemCount > 0)
        assertTrue(activity.getDrawerDelegate().isOpened())
        // Back closes the open drawer first, before anything else happens.
        activity.onBackPressed()
        assertFalse(activity.getDrawerDelegate().isOpened())
    }

    /** The texts of the account menu's rows, each row's joined by a space. */
    private fun RecyclerView.rows(): List<String> {
        // Collects TextView texts depth-first in child order, so each row's texts come out in
        // layout order.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        // A RecyclerView has no child views until it is measured and laid out. A fixed exact
        // 1080x1920 size lays the rows out without a window.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until childCount).map { texts(getChildAt(it)).joinToString(" ") }
    }

    @Test
    fun theAccountMenuNamesEachAccountWithItsUnreadCountAndFollowsLettersReadAndAnAccountAdded() {
        fixture.mailbox.folders += Folder(0L, "Inbox")
        placeMails(0L, "Hello", "Invoice")
        val activity = portal()
        // Waits until the login's name has resolved, so the menu opened below has it to show.
        fixture.await { fixture.dataManager.resolveAccountName(fixture.login).isNotEmpty() }

        activity.findViewById<View>(R.id.bottom_bar_accounts).performClick()
        val menu = (activity.supportFragmentManager.findFragmentByTag("account_drawer") as AccountsDrawer).requireView() as RecyclerView
        // the folder loads of the start have ended (a later one would store the server's count over the change below)
        fixture.await { "Alice Liddell 2" in menu.rows() && fixture.dataManager.noActiveRequestsInArbitor() }
        // the inbox read while the menu is open
        fixture.dataManager.updateMessageFlags(null, "0", "unread", "unset", null)
        // `in` on the list of rows matches a whole row. After the update unsets the unread flag
        // for folder "0", this waits for a row that is exactly the name with no count.
        fixture.await { "Alice Liddell" in menu.rows() }

        // an account without a name signs in while the menu is open
        fixture.addAccount("bob@mail.ru")
        // The new account has no name, so its row shows its login. The refresh makes the open menu
        // pick the account up.
        fixture.dataManager.submitAccountsRefresh()
        fixture.await { "bob@mail.ru" in menu.rows() }
        // The first account's row is still the bare name, with no count.
        assertTrue("Alice Liddell" in menu.rows())
    }

    @Test
    fun logoutOfTheLastAccountLeavesForTheSignInScreen() {
        val activity = portal()

        // Logging out the only account starts the splash screen with the login as an extra, and
        // finishes the portal.
        activity.onLogout(CommonDataManager.from(app).mailboxContext.profile, false)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, next.component?.className)
        assertEquals(fixture.login, next.getStringExtra(SplashScreenActivity.EXTRA_LOGIN))
        assertTrue(activity.isFinishing)
    }
}
