/*
 * Drives the read screen, ReadFolderActivity, through Robolectric against a signed-in account
 * fixture and checks what its current MailViewFragment shows and what its menu, reply menu, links
 * and attachments do. Each test delivers mails into the fixture's mailbox, opens the screen with a
 * HeaderInfo built the way a list builds it, and waits with account.await until the fragment's
 * content has loaded. Changes the screen writes to the store request a sync, and runRequestedSync
 * lets that sync run so the changes reach the mailbox. The WebView system feature is switched on
 * before any screen is built.
 */
package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.actions.NoteIntents
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.glasha.utils.FolderGrantsManager
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.FolderMatcher
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.util.log.Log

/**
 * A mail on the read screen as a list opens it (ReadFolderActivity with the tapped mail's header), with the mails on
 * the mail API stand-in: what its MailViewFragment shows and what its menu and links do.
 */
@RunWith(RobolectricTestRunner::class)
class MailViewTest {

    private val account = SignedInDataManager()

    @Before
    fun setUp() {
        account.start()
        // Set after start and before any screen is built, so views that host a WebView can be
        // created on the test device.
        shadowOf(account.app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
    }

    @After
    fun tearDown() = account.stop()

    /** The read screen of the mail [id], as a list of [folderId] opens it. */
    private fun read(id: String, folderId: Long = 0L): ReadFolderActivity {
        // Subject and sender come from the mailbox when the id is known. An unknown id gives null
        // for both, which is how the link test below reaches a mail the server lacks.
        val header = HeaderInfo(id, folderId, account.login, account.mailbox.heads[id]?.subject, account.mailbox.senders[id], -1L)
        return Robolectric.buildActivity(ReadFolderActivity::class.java, ReadFolderActivity.createIntent(account.app, header)).setup().get()
    }

    /** The read screen with the mail [id] loaded on its current page. */
    private fun open(id: String, folderId: Long = 0L) = read(id, folderId).also { screen ->
        account.await { screen.mail()?.headerInfo?.mailMessageId == id && screen.mail()!!.isContentLoaded }
    }

    /**
     * The pager's current page, which changes whenever the pager moves.
     */
    private fun ReadFolderActivity.mail(): MailViewFragment? = currentFragment

    /**
     * The menu is inflated and then prepared by the fragment, so item visibility follows the
     * mail's own rules.
     */
    private fun menuOf(screen: ReadFolderActivity) = RoboMenu(screen).also {
        screen.menuInflater.inflate(R.menu.mailview_additional_actions, it)
        screen.mail()!!.onPrepareOptionsMenu(it)
    }

    @Test
    fun anUnreadMailOpensWithItsSubjectAndBodyAndBecomesReadInTheStoreAndOnTheServer() {
        account.mailbox.deliver("m1", 0L, "Lunch on Friday", "bob@mail.ru", "<p>Hello there.</p>")
        lateinit var screen: ReadFolderActivity
        // the store's change asks for the account's sync, which sends it to the server
        account.runRequestedSync { screen = open("m1") }

        val view = screen.mail()!!.requireView()
        assertEquals("Lunch on Friday", view.findViewById<TextView>(R.id.mail_subject).text.toString())
        val webView = view.findViewById<com.nobu_games.android.view.web.MailMessageContainer>(R.id.message_container).viewer
        // The body reaches the web view unchanged, as data loaded with a base URL.
        assertEquals("<p>Hello there.</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        // The read state is checked both in the local store and in the server's mailbox.
        assertFalse(account.dataManager.getMailMessage("0", "m1").isUnread)
        assertFalse(account.mailbox.heads.getValue("m1").unread)
    }

    @Test
    fun aMailReachedBySwipingBecomesReadAsTheTappedOneAndTheReadMetricGoesToTheAppMetrics() {
        // Delivers m0, m1 and m2, which are all unread at delivery.
        listOf("Lunch", "Invoice", "Hello").forEachIndexed { i, subject ->
            account.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru", "<p>$subject</p>")
        }
        // Only built here; setup runs inside runRequestedSync below, so the sync it requests is
        // carried out.
        val controller = Robolectric.buildActivity(ReadFolderActivity::class.java, ReadFolderActivity.createIntent(account.app, HeaderInfo("m1", 0L)))
        lateinit var screen: ReadFolderActivity
        // the tapped mail is shown and read, its neighbour's page has loaded its mail, and then the sync that sends the
        // change brings the folder's page from the server into the store again
        account.runRequestedSync {
            screen = controller.setup().get()
            // Waits for the neighbouring page, m0, to load its content.
            account.await { screen.supportFragmentManager.fragments.any { it is MailViewFragment && it.headerInfo?.mailMessageId == "m0" && it.isContentLoaded } }
        }
        // Loading a neighbour's page does not mark it read.
        assertTrue(account.dataManager.getMailMessage("0", "m0").isUnread)

        // the change asks for the account's sync, which sends it to the server
        account.runRequestedSync { screen.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false) }
        // Position 2 holds m0, so the pager lists m2, m1 and m0 in that order.
        assertEquals("m0", screen.mail()?.headerInfo?.mailMessageId)
        assertFalse(account.dataManager.getMailMessage("0", "m0").isUnread)
        // m1 was opened and m0 was reached by swiping. m2 was never the current page and stays
        // unread on the server.
        assertEquals(listOf(true, false, false), listOf("m2", "m1", "m0").map { account.mailbox.heads.getValue(it).unread })

        // The session's metrics go out when the app's last screen stops: the binding of the tapped mail's content was timed.
        val marker = "read screen left ${System.nanoTime()}"
        // The unique marker splits the collected log, so only entries written after this point are
        // searched.
        Log.getLog("MailViewTest").i(marker)
        controller.pause().stop()
        assertTrue(Log.collector.logs.substringAfter(marker).contains("EventLogger: SelectMailMetric {content_size=0"))
    }

    @Test
    fun aMailToMyselfIsSavedAsAPlainNoteUnderItsSubjectAndItsLinksOpenOutsideTheMail() {
        // The sender is the account's own login.
        account.mailbox.deliver("m3", 0L, "Shopping", account.login, "<p>Buy <b>milk</b></p>")
        val screen = open("m3")

        screen.mail()!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_save_note))
        val note = shadowOf(account.app).nextStartedActivity
        assertEquals(NoteIntents.ACTION_CREATE_NOTE, note.action)
        assertEquals("Shopping", note.getStringExtra(NoteIntents.EXTRA_NAME))
        // The note's text is the body with its tags removed: "<p>Buy <b>milk</b></p>" becomes "Buy
        // milk".
        assertEquals("Buy milk", note.getStringExtra(NoteIntents.EXTRA_TEXT))

        screen.mail()!!.onLinkClicked("https://example.org/menu", false)
        // Links open asynchronously, so the test waits before taking the started intent.
        account.await { shadowOf(screen).peekNextStartedActivity() != null }
        val link = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/menu", link.dataString)

        // a device without a notes app
        shadowOf(account.app).checkActivities(true)
        // With activity checks on, no activity resolves the note intent, so saving falls back to a
        // toast.
        screen.mail()!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_save_note))
        assertTrue(ShadowToast.showedToast(account.app.getString(R.string.mailview_no_notes_app)))
        // nor an app for a link: the mail stays shown
        screen.mail()!!.onLinkClicked("tel:100", false)
        shadowOf(Looper.getMainLooper()).idle()
        // An unopenable tel link must leave the screen open.
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aSharedFolderWithoutGrantsRefusesReplyAndForward() {
        // A folder id with the SHARED bits set, for which the account holds no grants.
        val shared = FolderGrantsManager.SHARED or 7L
        account.mailbox.deliver("m1", shared, "Lunch", "bob@mail.ru")
        val screen = open("m1", shared)

        screen.mail()!!.replyToMail()
        screen.mail()!!.forwardMail()

        // Drains every started intent looking for the compose screen; neither reply nor forward
        // may start one.
        assertNull(generateSequence { shadowOf(screen).nextStartedActivity }.firstOrNull { it.component?.className == WriteActivity::class.java.name })
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.disable_action_notification)))
    }

    @Test
    fun aLinkToAMailTheServerLacksTellsTheErrorAndClosesTheScreenAndAFailedLoadKeepsTheMail() {
        account.mailbox.deliver("m1", 0L, "Lunch", "bob@mail.ru")
        // No mail with this id exists, so the header is built with a null subject and a null
        // sender.
        val gone = read("gone")
        account.await { gone.isFinishing }
        assertEquals(gone.getString(R.string.unable_to_load_message), ShadowToast.getTextOfLatestToast())

        val screen = open("m1")
        ShadowToast.reset()
        // Closing the API makes the following refresh fail.
        account.api.close()
        // The refresh fails after the mail has already loaded: the result is a toast and a retry
        // button, while the screen stays open.
        screen.refreshContent()
        account.await { ShadowToast.showedToast(screen.getString(R.string.unable_to_load_message)) }
        assertFalse(screen.isFinishing)
        assertEquals(View.VISIBLE, screen.mail()!!.requireView().findViewById<View>(R.id.retry_button).visibility)
    }

    @Test
    fun aSwipedToMailTheServerNoLongerHasClosesTheScreenAsTheOpenOneThatIsGone() {
        listOf("Lunch", "Invoice", "Hello").forEachIndexed { i, subject -> account.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru") }
        // the folder's list names m0, whose content the server no longer has: its page, beside the open mail, has no body
        account.mailbox.letters.remove("m0")
        val screen = open("m1")
        // m0's page has finished its failed load once its web view is gone.
        account.await {
            screen.supportFragmentManager.fragments.any { it is MailViewFragment && it.headerInfo?.mailMessageId == "m0" &&
                it.view?.findViewById<com.nobu_games.android.view.web.MailMessageContainer>(R.id.message_container)?.viewer?.visibility == View.GONE }
        }
        // A failed page beside the open one does not close the screen while it is not current.
        assertFalse(screen.isFinishing)

        // Making the bodyless page current closes the screen with RESULT_CANCELED.
        screen.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun replyAllIsOfferedForSeveralAddresseesOnlyAndAnAnswerTakesTheSubjectWithItsPrefix() {
        // m4 is addressed to the account and one other address; m5 is addressed to the account
        // alone.
        account.mailbox.deliver("m4", 0L, "Team lunch", "Bob <bob@mail.ru>") { to = listOf(account.login, "carol@mail.ru") }
        account.mailbox.deliver("m5", 0L, "Just you", "bob@mail.ru") { to = listOf(account.login) }
        // Reply all is visible for m4, with two addressees, and hidden for m5 below.
        assertTrue(menuOf(open("m4")).findItem(R.id.mailview_reply_all).isVisible)

        val single = open("m5")
        assertFalse(menuOf(single).findItem(R.id.mailview_reply_all).isVisible)
        val replyMenu = single.findViewById<View>(R.id.floating_menu_fragment_container)
        // The floating reply menu is attached asynchronously, so the test waits until its reply
        // button is shown.
        account.await { replyMenu.findViewById<View>(R.id.reply_menu_reply)?.isShown == true }
        assertFalse(replyMenu.findViewById<View>(R.id.reply_menu_reply_all).isShown)

        replyMenu.findViewById<View>(R.id.reply_menu_reply).performClick()
        // The recorded intent starts a real compose screen, which fills its subject
        // asynchronously.
        val compose = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(single).nextStartedActivity).setup().get()
        val subject = compose.findViewById<EditText>(R.id.subject)
        account.await { subject.length() > 0 }
        // "Just you" gains the "Re: " prefix, and the To field holds only the original sender.
        assertEquals("Re: Just you", subject.text.toString())
        assertEquals("bob@mail.ru", compose.findViewById<EditText>(R.id.to).text.toString())
    }

    @Test
    fun aNewsletterIsSavedAsANoteAndAFailedDkimCheckShowsItsBanner() {
        // m6 is a newsletter that fails DKIM; m7 is an ordinary mail that passes it.
        account.mailbox.deliver("m6", 0L, "Sale", "news@shop.ru") { newsletter = true; dkim = "fail" }
        account.mailbox.deliver("m7", 0L, "Hi", "bob@mail.ru") { dkim = "pass" }
        val plain = open("m7")
        assertFalse(menuOf(plain).findItem(R.id.mailview_save_note).isVisible)
        // For a mail that passes DKIM the banner view does not exist at all.
        assertNull(plain.mail()!!.requireView().findViewById<View>(R.id.mailview_dkim_banner))

        val screen = open("m6")
        assertTrue(menuOf(screen).findItem(R.id.mailview_save_note).isVisible)
        screen.mail()!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_save_note))
        assertEquals(NoteIntents.ACTION_CREATE_NOTE, shadowOf(account.app).nextStartedActivity.action)
        assertNotNull(screen.mail()!!.requireView().findViewById<View>(R.id.mailview_dkim_banner))
    }

    @Test
    fun aReceivedMailListsItsAttachmentsATapOpensOneAndAForwardCarriesThemWithTheSubject() {
        val carol = account.api.mailbox("carol@mail.ru")
        // Attachment a1 is a file named menu.pdf with three bytes, served by the mailbox under its
        // id.
        account.mailbox.attaches["a1"] = "menu.pdf" to byteArrayOf(1, 2, 3)
        // Folder 5 and the raw payments and plate metadata are delivered, so the loaded content
        // can be checked to carry them unchanged.
        account.mailbox.deliver("m8", 5L, "Menu", "bob@mail.ru") {
            attachIds = listOf("a1")
            paymentsMeta = """{"skin": "receipt"}"""
            plateMeta = """[{"uri": "event"}]"""
        }
        val screen = open("m8", 5L)
        val content = screen.mail()!!.mailMessageContent!!
        assertEquals(listOf(5L, """{"skin": "receipt"}""", """[{"uri": "event"}]"""), listOf(content.folderId, content.mailPaymentsMeta, content.plateMeta))
        val rows = screen.mail()!!.requireView().findViewById<LinearLayout>(R.id.mail_attachments)
        assertEquals("menu.pdf", (rows.getChildAt(0) as TextView).text.toString())

        rows.getChildAt(0).performClick()
        account.await { shadowOf(screen).peekNextStartedActivity() != null }
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The opened URI must resolve through the content resolver to the same three bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), account.app.contentResolver.openInputStream(opened.data!!)!!.use { it.readBytes() })

        val replyMenu = screen.findViewById<View>(R.id.floating_menu_fragment_container)
        account.await { replyMenu.findViewById<View>(R.id.reply_menu_forward)?.isShown == true }
        replyMenu.findViewById<View>(R.id.reply_menu_forward).performClick()
        val compose = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val subject = compose.findViewById<EditText>(R.id.subject)
        account.await { subject.length() > 0 }
        assertEquals("Fwd: Menu", subject.text.toString())
        compose.findViewById<EditText>(R.id.to).setText("carol@mail.ru")
        compose.findViewById<View>(R.id.send_button).performClick()
        // The forward is sent to a second mailbox, and its attachments are looked up there by id.
        account.await { carol.heads.values.any { it.subject == "Fwd: Menu" } }
        val files = carol.heads.values.single { it.subject == "Fwd: Menu" }.attachIds.map { carol.attaches.getValue(it) }
        assertEquals(listOf("menu.pdf"), files.map { it.first })
        assertArrayEquals(byteArrayOf(1, 2, 3), files.single().second)
    }

    @Test
    fun theMenuMovesAndDeletesTheMailAndThePagerGoesOnToTheNext() {
        // Adds target folders for the move dialog; Trash uses the matcher's TRASH id.
        account.mailbox.folders += listOf(Folder(0L, "Inbox"), Folder(7L, "Old"), Folder(FolderMatcher.TRASH, "Trash"))
        listOf("Lunch", "Invoice", "Hello").forEachIndexed { i, subject -> account.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru") }
        val screen = open("m2")
        // A header count of 3 means the pager knows all three mails, so there is a next page to go
        // to.
        account.await { screen.pagerAdapter.headersCount == 3 }
        // the dialog lists the folders that the start loaded from the server
        account.await { account.dataManager.getFoldersWithVirtual(AccessCallBackHolder(null, null)).any { (it as MailBoxFolder).name == "Old" } }

        screen.mail()!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_move))
        // Takes the list of the last AlertDialog shown, which is the move dialog.
        val folders = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().mapNotNull { it.listView }.last()
        fun names() = (0 until folders.adapter.count).map { folders.adapter.getItem(it) }
        assertTrue("Old" in names())
        // The mail's current folder is not offered as a target.
        assertFalse("Inbox" in names())
        val old = names().indexOf("Old")
        // Runs inside runRequestedSync so the server's mailbox sees the move; the pager then moves
        // on to m1.
        account.runRequestedSync { folders.performItemClick(null, old, old.toLong()) }
        account.await { screen.mail()?.headerInfo?.mailMessageId == "m1" }
        assertEquals(7L, account.mailbox.heads.getValue("m2").folder)

        // Delete moves m1 to trash, and the pager goes on to m0 while the screen stays open.
        account.runRequestedSync { screen.mail()!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_delete)) }
        account.await { screen.mail()?.headerInfo?.mailMessageId == "m0" }
        assertEquals(FolderMatcher.TRASH, account.mailbox.heads.getValue("m1").folder)
        assertFalse(screen.isFinishing)
    }
}
