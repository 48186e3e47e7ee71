/*
 * Exercises ReadFolderActivity under Robolectric. @Before seeds three folder-0 mails, m0 to m2,
 * each with an HTML body, and reports a WebView as present. Each test then changes the mailbox,
 * the network or the configuration, opens the screen on one header through createIntent, and waits
 * with account.await until the pager shows that header. Assertions cover the newest-first pager
 * order, the current item and the result intent handed back. They also check read flags in the
 * data manager, and what the screen starts or toasts when it finishes instead of showing a mail.
 */
package ru.pelraro.ui.readmail

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.preference.PreferenceManager
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.shadows.ShadowToast
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.adapter.EndlessViewPagerAdapter
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.utils.Locator
import java.util.concurrent.CountDownLatch

/**
 * The read screen as the lists start it (ReadFolderActivity, injected through its Hilt base): it pages through
 * the opened mail's folder and hands back the mail it ended on.
 */
@RunWith(RobolectricTestRunner::class)
class ReadFolderActivityTest {

    private val account = SignedInDataManager()
    private val app = account.app

    @Before
    fun start() {
        account.start()
        // WebView availability is reported through this package-manager feature. The fallback test
        // switches it off again.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        // m0 is delivered first and m2 last, so the pager lists m2, m1, m0.
        listOf("Lunch", "Invoice", "Hello").forEachIndexed { i, subject ->
            account.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru", "<p>$subject body</p>")
        }
    }

    @After
    fun stop() = account.stop()

    /**
     * The intent carries only the mail id and folder 0. The screen loads everything else itself.
     */
    private fun read(id: String) = Robolectric.buildActivity(ReadFolderActivity::class.java,
        ReadFolderActivity.createIntent(app, HeaderInfo(id, 0L))).setup().get()

    private fun ReadFolderActivity.pager() = findViewById<ViewPager>(R.id.view_pager)

    /** The mail's page has loaded, and the folder's three mails have come from the server. */
    private fun ReadFolderActivity.awaitShown(id: String) = account.await {
        // All three conditions are needed: the right mail can be current before its content has
        // loaded, or before the folder's full list has arrived.
        currentFragment?.headerInfo?.mailMessageId == id && currentFragment!!.isContentLoaded && pagerAdapter.headersCount == 3
    }

    /**
     * The screen reports the mail it ended on as the current_header extra of its result intent.
     */
    private fun ReadFolderActivity.resultHeader() = shadowOf(this).resultIntent?.getParcelableExtra<HeaderInfo>("current_header")

    @Test
    fun theScreenPagesThroughTheFolderAndHandsBackTheMailItEndedOn() {
        val activity = read("m1")
        activity.awaitShown("m1")
        assertEquals(listOf("m2", "m1", "m0"), (0 until 3).map { activity.pagerAdapter.getHeader(it).mailMessageId })
        // m1 sits at index 1 of the newest-first list.
        assertEquals(1, activity.pager().currentItem)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // Opening the screen raised the read tutorial counter in the default shared preferences.
        assertTrue(preferences.getInt("read_tutorial_count", 0) > 0)

        // Moving without animation to index 2 selects m0, which becomes the result header with
        // RESULT_OK.
        activity.pager().setCurrentItem(2, false)
        activity.awaitShown("m0")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("m0", activity.resultHeader()!!.mailMessageId)
        activity.pager().setCurrentItem(1, false)
        assertEquals("m1", activity.resultHeader()!!.mailMessageId)
        // both moves are swipes: the opening move, made once the folder's page came from the server, is internal
        assertEquals(2, preferences.getInt("swipe_count", 0))

        activity.onBackPressed()
        // Back turns the result into RESULT_CANCELED, even though a header was set earlier.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkedMailInAnotherFolderOpensOnThatFoldersScreen() {
        // m7 lives in folder 5, while read() opens it as a folder-0 mail.
        account.mailbox.deliver("m7", 5L, "Archived", "bob@mail.ru", "<p>Archived body</p>")
        // a portal link names no folder: its mail opens as the inbox's
        val link = read("m7")
        // The first screen finishes and starts a second one. FLAG_ACTIVITY_FORWARD_RESULT passes
        // the second screen's result back to whatever started the first.
        account.await { link.isFinishing }
        val intent = generateSequence { shadowOf(link).nextStartedActivity }.single { it.component?.className == ReadFolderActivity::class.java.name }
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)

        // Built from the forwarded intent, the new screen pages through folder 5, which holds only
        // m7.
        val activity = Robolectric.buildActivity(ReadFolderActivity::class.java, intent).setup().get()
        account.await { activity.currentFragment?.headerInfo?.mailMessageId == "m7" && activity.currentFragment!!.isContentLoaded }
        assertEquals(5L, activity.currentHeaderInfo.folderId)
        assertEquals(listOf("m7"), (0 until activity.pagerAdapter.headersCount).map { activity.pagerAdapter.getHeader(it).mailMessageId })
        assertFalse(activity.isFinishing)
        // no mail of the inbox was shown in the linked one's place meanwhile: none became read
        assertEquals(listOf(true, true, true), listOf("m0", "m1", "m2").map { account.dataManager.getMailMessage("0", it).isUnread })
    }

    @Test
    fun aMailThatTheStoredPageDoesNotListYetIsShownAndReadOnceTheListHoldsItAndNoOtherMeanwhile() {
        // the folder's page is stored; then a mail arrives that it does not list, and the screen is opened on it
        account.syncFolder()
        account.mailbox.deliver("m3", 0L, "News", "bob@mail.ru", "<p>News body</p>")
        // the mail API answers once the screen lists the stored page: the app's network commands wait behind a held one
        val answers = CountDownLatch(1)
        // The held task is queued before the screen opens, so the screen first lists only the
        // three stored mails. Network commands queued after it wait until countDown.
        Locator.locate(app, RequestArbiter::class.java).getSingleCommandExecutor("NETWORK").execute { answers.await() }
        val activity = read("m3")
        // The adapter may still be null right after the build, hence the safe call.
        account.await { activity.pagerAdapter?.headersCount == 3 }
        // Releasing the latch lets the fetch finish. m3, the newest, then takes index 0 of a
        // four-mail list.
        answers.countDown()
        account.await { activity.currentFragment?.isContentLoaded == true && activity.pagerAdapter.headersCount == 4 }
        assertEquals("m3", activity.currentHeaderInfo.mailMessageId)
        assertEquals(0, activity.pager().currentItem)
        // Only m3 becomes read. The three stored mails stay unread, so none was marked while it
        // waited.
        account.await { !account.dataManager.getMailMessage("0", "m3").isUnread }
        assertEquals(listOf(true, true, true), listOf("m2", "m1", "m0").map { account.dataManager.getMailMessage("0", it).isUnread })
    }

    @Test
    fun aMailThatTheStoredPageDoesNotListAndTheServerCannotBeReachedForTellsTheErrorAndClosesTheScreen() {
        account.syncFolder()
        account.mailbox.deliver("m3", 0L, "News", "bob@mail.ru")
        // The stored page lacks m3 and the server cannot be reached, so the screen toasts
        // unable_to_load_message and finishes.
        account.mailApiDown()
        val activity = read("m3")
        account.await { activity.isFinishing }
        assertEquals(app.getString(R.string.unable_to_load_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLinkedMailBeyondTheFirstPageIsShownAndReadOnceTheNextPagesListItAndNoOtherMeanwhile() {
        // 66 mails: the linked one is the 64th newest, beyond the folder's first page of 60
        (3 until 66).forEach { account.mailbox.deliver("m$it", 0L, "Letter $it", "bob@mail.ru") }
        // With m0 to m65 listed newest first, m65 is at index 0, so m2 lands at index 65 - 2 = 63.
        val activity = read("m2")
        account.await { activity.currentFragment?.isContentLoaded == true && activity.pagerAdapter.headersCount == 66 }
        assertEquals("m2", activity.currentHeaderInfo.mailMessageId)
        assertEquals(63, activity.pager().currentItem)
        account.await { !account.dataManager.getMailMessage("0", "m2").isUnread }
        // Of the 66 mails only m2 is read, so 65 stay unread.
        assertEquals(65, (0 until 66).count { account.dataManager.getMailMessage("0", "m$it").isUnread })
    }

    @Test
    fun aMovedMailMakesWayForTheNextAndTheLastOneClosesTheScreen() {
        // the server no longer has the mail beside the opened one: the screen stays
        account.mailbox.letters.remove("m2")
        val activity = read("m1")
        activity.awaitShown("m1")

        // A move result with no extra makes the screen show the next mail, m0, at pager index 2,
        // and it stays open.
        activity.onDialogResult(RequestCode.MOVE_MAIL, Activity.RESULT_OK, Intent())
        activity.awaitShown("m0")
        assertEquals(2, activity.pager().currentItem)
        assertFalse(activity.isFinishing)

        // A move result naming m2 in extra_msg_id_from_complete leaves the screen open.
        activity.onDialogResult(RequestCode.MOVE_MAIL, Activity.RESULT_OK, Intent().putExtra("extra_msg_id_from_complete", "m2"))
        assertFalse(activity.isFinishing)
        // The next plain move finishes the screen, with RESULT_CANCELED.
        activity.onDialogResult(RequestCode.MOVE_MAIL, Activity.RESULT_OK, Intent())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun thePostponedViewerShowsTheOpenedMailAloneUntilItLoaded() {
        // The postponed viewer is on and m2's body is gone from the server. The screen holds m2's
        // page at position 0 and a loading page after it.
        account.configure("""{"mail_postpone_viewer_enabled": true}""")
        account.mailbox.letters.remove("m2")
        val waiting = read("m2")
        account.await { waiting.currentFragment?.isContentLoaded == false }
        assertTrue(waiting.pagerAdapter.getItem(0) is MailViewFragment)
        assertTrue(waiting.pagerAdapter.getItem(1) is EndlessViewPagerAdapter.LoadingPageFragment)

        // A mail that loads ends with a MailViewFragment at position 0.
        val activity = read("m1")
        activity.awaitShown("m1")
        account.await { activity.pagerAdapter.getItem(0) is MailViewFragment }
    }

    @Test
    fun withoutAWebViewTheMailOpensInACustomTabAndAnUnknownOneTellsTheError() {
        // Without the WebView feature the screen opens a view intent and finishes. The intent's
        // address is the API base URL, then web/, the login, folder 0 and the mail id.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, false)
        val activity = read("m1")
        account.await { activity.isFinishing }
        val tab = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_VIEW }
        assertEquals("${account.api.baseUrl}web/${account.login}/0/m1", tab.dataString)

        // An unknown id toasts network_error and starts no view intent.
        val unknown = read("m9")
        account.await { unknown.isFinishing }
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(unknown).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
    }
}
