/*
 * Drives the launcher activity under Robolectric against a SignedInDataManager fixture. The
 * fixture keeps a server mailbox for each login alongside the app's store. The tests check what
 * the mail list, drawers, dialogs and bottom counter show, and what ends up in the store and on
 * the server. Each test seeds server folders and letters, then builds the activity with portal().
 * UI steps act on a view and then idle the main looper, so the next check sees the posted work
 * done. Results that arrive asynchronously are polled with fixture.await, and pending() reads how
 * many sync actions are still queued for the signed-in login.
 */
package ru.pelraro.ui.portal

import android.accounts.Account
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.dao.MailContentProvider
import ru.pelraro.data.dao.OrmContentProvider
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.FolderMatcher
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.ui.SearchActivity
import ru.pelraro.ui.fragments.mailbox.SearchMailsFragment
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder
import ru.pelraro.ui.dialogs.UpdateCredentialsDialog
import ru.pelraro.ui.fragments.mailbox.AccountsDrawer
import ru.pelraro.ui.fragments.mailbox.FoldersDrawer
import ru.pelraro.ui.fragments.mailbox.MailsFragment
import ru.pelraro.ui.fragments.mailbox.PromoSheetViewModel
import ru.pelraro.ui.fragments.mailbox.PromoState
import java.util.concurrent.TimeUnit

/**
 * The launcher's mail list and drawers, with mails and folders in the store of the signed-in account and on the
 * mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherListTest {

    /**
     * JUnit builds a new instance for each test, so this fixture, and the app, login and account
     * wrapper taken from it, belong to one test only.
     */
    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val login = fixture.login
    /**
     * A getter rather than a stored value, so each use asks OrmContentProvider for the helper of
     * the mail authority again instead of holding one from construction.
     */
    private val helper get() = OrmContentProvider.getDataBaseHelper(app, MailContentProvider.AUTHORITY)

    /**
     * Login of a second account, so tests can switch to it in the account drawer or sign the first
     * one out and land on it.
     */
    private val second = "bob@mail.ru"
    /**
     * Used to read access tokens, clear passwords and check which app accounts remain after a
     * sign-out.
     */
    private val accounts = Authenticator.getAccountManagerWrapper(app)

    @Before
    fun start() {
        // The second account is added before fixture.start(), so both logins exist by the time the
        // launcher does its first load.
        fixture.addAccount(second)
        fixture.start()
    }

    @After
    fun stop() = fixture.stop()

    /** The folders (id to name) on the server, loaded into the store. */
    private fun placeFolders(vararg folders: Pair<Long, String>) {
        // Each pair becomes a Folder in the fixture's server mailbox for the default login.
        folders.forEach { (id, name) -> fixture.mailbox.folders += Folder(id, name) }
        // Asks the data manager for the folders, virtual ones included, with a holder built from
        // two nulls; the test learns the outcome only from the store.
        fixture.dataManager.getFoldersWithVirtual(AccessCallBackHolder(null, null))
        // Waits until the MailBoxFolder table holds exactly as many rows as were passed, for
        // example 3 for Inbox, Old and Trash. The count covers only this call's arguments, so it
        // fits a single call made before any other folder is stored.
        fixture.await { helper.getDao(MailBoxFolder::class.java).countOf() == folders.size.toLong() }
    }

    /** Mails "m0", "m1", ... of the inbox on the server, newest last; the unread ones by index. */
    private fun placeMails(subjects: List<String>, unread: Set<Int> = emptySet()) {
        // Each subject is delivered to folder 0 with id "m" plus its index, and the block sets
        // unread from the index set. For example, Hello, Invoice and News with unread {0, 1} give
        // m0 and m1 unread and m2 read.
        subjects.forEachIndexed { i, subject -> fixture.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru") { this.unread = i in unread } }
    }

    /**
     * single() throws when no stored row, or more than one, has this message_id.
     */
    private fun stored(id: String) = helper.getDao(MailMessage::class.java).queryForEq("message_id", id).single()

    /**
     * Same lookup for a stored folder by its server_id; it also throws on zero or several rows.
     */
    private fun storedFolder(id: Long) = helper.getDao(MailBoxFolder::class.java).queryForEq("server_id", id).single()

    /** The launcher, once the loads of its start have ended (a folder load of the start stores the server's counts). */
    private fun portal() = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        .also { fixture.await { fixture.dataManager.noActiveRequestsInArbitor() && shadowOf(Looper.getMainLooper()).isIdle } }

    /**
     * The mail list of the launcher, found by its view id.
     */
    private fun MailPortalActivity.list() = findViewById<ListView>(R.id.mails_list)

    /**
     * Every adapter item in order; the tests compare the result with lists of subject strings.
     */
    private fun MailPortalActivity.rows() = list().let { list -> (0 until list.adapter.count).map { list.adapter.getItem(it) } }

    /**
     * The cast throws if no fragment is registered under the tag read from the mail_app_adapter_id
     * string.
     */
    private fun MailPortalActivity.mailsFragment() =
        supportFragmentManager.findFragmentByTag(getString(R.string.mail_app_adapter_id)) as MailsFragment

    private fun MailPortalActivity.longTap(subject: String) {
        val list = list()
        val row = rows().indexOf(subject)
        // Calls the long-click listener directly, with no row view, at the subject's position.
        // indexOf gives -1 for a subject not yet listed, so callers first wait until the row is
        // shown.
        list.onItemLongClickListener.onItemLongClick(list, null, row, row.toLong())
        // Idling the main looper lets the selection mode started by the long tap take effect
        // before the test checks it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun MailPortalActivity.tap(subject: String) {
        val row = rows().indexOf(subject)
        // This goes through the list's item-click handling. After a long tap it adds the row to
        // the selection: a long tap on Invoice plus a tap on Hello leaves two checked items.
        list().performItemClick(null, row, row.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Clicks the view with this id and then idles the main looper, so whatever the click posts has
     * run when the call returns.
     */
    private fun MailPortalActivity.press(button: Int) {
        findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Blocks for up to 10 seconds on the pending-sync count of the signed-in login, then casts the
     * reply to CommonResponse to read the count. The tests expect 1 while a change waits for its
     * sync and 0 after the sync has run.
     */
    private fun pending() = (fixture.dataManager.countPendingSyncActions(login).future.getOrThrow(10, TimeUnit.SECONDS)
        as ru.pelraro.data.cmd.database.AsyncDbHandler.CommonResponse<*, *>).count


    /**
     * Puts one selection through each edit-mode action: read, unread, move and delete. The store
     * is checked right after each action, the server only after the sync that the delete requests.
     */
    @Test
    fun aLongTapSelectsMailsWhoseActionsChangeTheStoreAtOnceAndTheServerAtTheSyncTheyAskFor() {
        // m0 "Hello" and m1 "Invoice" start unread and m2 "News" starts read, so the inbox has two
        // unread letters.
        placeMails(listOf("Hello", "Invoice", "News"), unread = setOf(0, 1))
        // FolderMatcher.TRASH is used as the trash folder's server id, so the delete can be traced
        // to it.
        placeFolders(0L to "Inbox", 7L to "Old", FolderMatcher.TRASH to "Trash")
        val activity = portal()
        // Three rows means the inbox load has reached the list.
        fixture.await { activity.rows().size == 3 }

        activity.longTap("Invoice")
        activity.tap("Hello")
        assertTrue(activity.mailsFragment().isMultiselectionMode)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_mode_bar).visibility)
        assertEquals(2, activity.list().checkedItemCount)
        // Marking both selected letters read must clear them in the store and bring the inbox's
        // stored unread count from 2 to 0.
        activity.press(R.id.edit_mode_read)
        fixture.await { !stored("m0").isUnread && !stored("m1").isUnread }
        assertEquals(0, storedFolder(0L).unreadMessagesCount)
        // The mode ends after the action, and the edit bar hides with it.
        assertFalse(activity.mailsFragment().isMultiselectionMode)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.edit_mode_bar).visibility)

        activity.longTap("News")
        activity.press(R.id.edit_mode_unread)
        // A single long-tapped letter can be marked unread the same way; m2 turns unread in the
        // store.
        fixture.await { stored("m2").isUnread }

        activity.longTap("Hello")
        activity.press(R.id.edit_mode_move)
        val folders = activity.moveDialog()
        // The position of "Old" among the dialog's folder names, so the tap lands on folder 7.
        val old = (0 until folders.adapter.count).first { folders.adapter.getItem(it) == "Old" }
        folders.performItemClick(null, old, old.toLong())
        // The moved letter leaves the inbox list; the list shows the newest letter first, so News
        // comes before Invoice.
        fixture.await { activity.rows() == listOf("News", "Invoice") }
        assertEquals(7L, stored("m0").folderId)

        activity.longTap("Invoice")
        // the queued change asks for the account's sync, whose adapter sends the changes before it lists the folder
        fixture.runRequestedSync { activity.press(R.id.edit_mode_delete) }
        // The deleted letter leaves the list, and the store puts m1 in the trash folder.
        fixture.await { activity.rows() == listOf("News") }
        assertEquals(FolderMatcher.TRASH, stored("m1").folderId)
        assertEquals(0, pending())
        val heads = fixture.mailbox.heads
        // On the server after the sync, m0 is in folder 7, m1 is in trash and m2 is still in the
        // inbox, so the move and the delete both arrived.
        assertEquals(listOf(7L, FolderMatcher.TRASH, 0L), listOf("m0", "m1", "m2").map { heads.getValue(it).folder })
        // The read and unread marks made earlier arrived in the same sync: m0 and m1 are read and
        // m2 is unread.
        assertEquals(listOf(false, false, true), listOf("m0", "m1", "m2").map { heads.getValue(it).unread })
    }

    /** The folder list of the shown move dialog. */
    private fun MailPortalActivity.moveDialog() =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }.mapNotNull { it.listView }.single()

    /** Letters "<folder>-0", ... of [folder] on [login]'s server, unread. */
    private fun placeUnread(folder: Long, count: Int, login: String = this.login) =
        repeat(count) { fixture.api.mailbox(login).deliver("$folder-$it", folder, "Letter $folder-$it", "carol@mail.ru") }

    /**
     * "Mark all read" acts on the open folder only; it reaches the server through the sync it asks
     * for.
     */
    @Test
    fun allReadMarksTheFoldersLettersReadOnTheServerThroughTheSyncItAsksFor() {
        // Two unread letters in the inbox, m0 and m1.
        placeMails(listOf("Hello", "Invoice"), unread = setOf(0, 1))
        // Three more unread letters in folder 7, ids "7-0" to "7-2".
        placeUnread(7L, 3)
        placeFolders(0L to "Inbox", 7L to "Old")
        val activity = portal()
        val counter = activity.findViewById<TextView>(R.id.bottom_bar_counter)
        // The counter starts at 5, the two inbox letters plus the three in folder 7.
        fixture.await { counter.text.toString() == "5" && activity.rows().size == 2 }

        activity.longTap("Hello")
        fixture.runRequestedSync { activity.press(R.id.edit_mode_all_read) }
        // Only the open inbox was marked, so the counter falls from 5 to 3, the letters of folder
        // 7.
        fixture.await { counter.text.toString() == "3" }
        assertEquals(0, pending())
        assertEquals(listOf(false, false), listOf("m0", "m1").map { fixture.mailbox.heads.getValue(it).unread })
        // On the server the inbox now has 0 unread letters and folder 7 still has 3.
        assertEquals(listOf(0, 3), listOf(fixture.mailbox.unread(0L), fixture.mailbox.unread(7L)))
    }

    /**
     * The counter totals the account's unread letters, not those of the shown folder. The move
     * dialog offers the folders of whichever account is active.
     */
    @Test
    fun theBottomCounterFollowsTheFolderAndTheAccountAndTheMoveDialogOffersTheAccountsOtherFolders() {
        placeUnread(0L, 2)
        placeUnread(7L, 3)
        placeFolders(0L to "Inbox", 7L to "Work")
        // The second login's server gets its own Inbox and a Private folder with id 8.
        fixture.api.mailbox(second).folders += listOf(Folder(0L, "Inbox"), Folder(8L, "Private"))
        // One unread letter, "Letter 0-0", lands in the second login's inbox.
        placeUnread(0L, 1, second)
        val activity = portal()
        val counter = activity.findViewById<TextView>(R.id.bottom_bar_counter)
        fixture.await { counter.text.toString() == "5" }

        activity.press(R.id.bottom_bar_folders)
        val drawer = (activity.supportFragmentManager.findFragmentByTag("folders_drawer") as FoldersDrawer).requireView() as ListView
        // The position passed is the row labelled "Work"; the id argument is 0.
        drawer.performItemClick(null, (0 until drawer.adapter.count).first { drawer.adapter.getItem(it) == "Work" }, 0)
        fixture.await { activity.rows().size == 3 }
        // After switching to Work, which holds three letters, the counter still reads 5: it
        // follows the account rather than the folder.
        assertEquals("5", counter.text.toString())

        (find(activity.accountsMenu(), second).single().parent as View).performClick()
        // Once the second account is picked, its inbox with its single letter is listed.
        fixture.await { activity.rows() == listOf("Letter 0-0") }
        // The counter now shows the second account's one unread letter.
        fixture.await { counter.text.toString() == "1" }
        activity.longTap("Letter 0-0")
        activity.press(R.id.edit_mode_move)
        // The dialog lists only "Private": it offers the second account's folders, without the
        // Inbox the letter already sits in.
        assertEquals(listOf("Private"), activity.moveDialog().let { list -> (0 until list.adapter.count).map { list.adapter.getItem(it) } })
    }

    /**
     * Each mark is followed by a pull-to-refresh. The check is that the store, the counter and the
     * server agree afterwards.
     */
    @Test
    fun afterAChangeAndAPullTheCounterFollowsTheAccountsUnreadLetters() {
        // All four letters start unread, so the counter should read 4.
        placeMails(listOf("Hello", "Invoice", "News", "Offer"), unread = setOf(0, 1, 2, 3))
        placeFolders(0L to "Inbox")
        val activity = portal()
        val counter = activity.findViewById<TextView>(R.id.bottom_bar_counter)
        fixture.await { counter.text.toString() == "4" && activity.rows().size == 4 }
        // The refresh layout whose listener the loop calls to simulate a pull.
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.mails_list_refresh)

        // read, unread, read again, each pulled a moment later (the change still waits for its sync); a read letter and a
        // folder that reach the server before each pull tell that the pull's page and folders are in
        listOf(R.id.edit_mode_read to 3, R.id.edit_mode_unread to 4, R.id.edit_mode_read to 3).forEachIndexed { i, (mark, unread) ->
            activity.longTap("Hello")
            // Rounds 0, 1 and 2 press read, unread and read again, and expect 3, 4 and 3 unread
            // letters.
            activity.press(mark)
            // An expected count of 4 means m0 was just marked unread; the change must be in the
            // store and still queued, with pending() at 1.
            fixture.await { stored("m0").isUnread == (unread == 4) && pending() == 1 }
            // A read arrival, so it adds nothing to any unread count; it shows up only once the
            // pull has fetched the page.
            fixture.mailbox.deliver("a$i", 0L, "Arrived $i", "carol@mail.ru") { this.unread = false }
            // A new folder with id 10, 11 or 12, which reaches the store only through the pull's
            // folder load.
            fixture.mailbox.folders += Folder(10L + i, "Folder $i")
            // Calls the layout's private mListener through reflection, so the refresh runs without
            // a swipe gesture.
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
            // Both markers being in place means the pull's page and folders are loaded.
            fixture.await { "Arrived $i" in activity.rows() && helper.getDao(MailBoxFolder::class.java).queryForEq("server_id", 10L + i).isNotEmpty() }
            // Counts the stored messages whose unread column is true.
            fun storedUnread() = helper.getDao(MailMessage::class.java).queryBuilder().where().eq("unread", true).countOf()
            // The inbox's stored count, the number of unread rows and the counter text must all
            // match the expected value. For example, after round 1 all three read 4.
            fixture.await { storedFolder(0L).unreadMessagesCount == unread && storedUnread() == unread.toLong() && counter.text.toString() == "$unread" }
            // After the pull nothing is left queued, and the server's inbox has the same unread
            // count, so the change reached the server.
            assertEquals(listOf(0, unread), listOf(pending(), fixture.mailbox.unread(0L)))
        }
    }

    /**
     * Checks the two virtual folders: one lists only letters with attachments, the other lists
     * every letter.
     */
    @Test
    fun withAttachmentsListsTheLettersThatCarryFilesAndAllMailListsThemAll() {
        // Three read letters in the inbox.
        placeMails(listOf("Hello", "Invoice", "News"))
        // Only m1 carries an attachment id, so only "Invoice" should appear in the attachments
        // folder.
        fixture.mailbox.heads.getValue("m1").attachIds = listOf("a1")
        // The server keeps the attachment "a1" as a file name paired with its bytes.
        fixture.mailbox.attaches["a1"] = "bill.pdf" to "PDF".toByteArray()
        placeFolders(0L to "Inbox")
        val activity = portal()
        fixture.await { activity.rows().size == 3 }

        // Opens the folder drawer and taps the row whose label is the given string resource.
        fun open(name: Int) {
            activity.press(R.id.bottom_bar_folders)
            val drawer = (activity.supportFragmentManager.findFragmentByTag("folders_drawer") as FoldersDrawer).requireView() as ListView
            drawer.performItemClick(null, (0 until drawer.adapter.count).first { drawer.adapter.getItem(it) == app.getString(name) }, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }
        open(R.string.virtual_folder_attachments)
        fixture.await { activity.rows() == listOf("Invoice") }
        open(R.string.virtual_folder_all_mail)
        // The all-mail folder lists the three inbox letters, newest first.
        fixture.await { activity.rows() == listOf("News", "Invoice", "Hello") }
    }

    /**
     * The spam action moves the letter out of the list and into the server's spam folder.
     */
    @Test
    fun spamMovesTheLetterToTheServersSpamFolder() {
        // "Offer" (m1) is the unread letter.
        placeMails(listOf("Hello", "Offer"), unread = setOf(1))
        placeFolders(0L to "Inbox", FolderMatcher.SPAM to "Spam")
        val activity = portal()
        fixture.await { activity.rows().size == 2 }

        activity.longTap("Offer")
        activity.press(R.id.edit_mode_spam)
        fixture.await { activity.rows() == listOf("Hello") }
        // On the server, m1 is now in the folder whose id is FolderMatcher.SPAM.
        fixture.await { fixture.mailbox.heads.getValue("m1").folder == FolderMatcher.SPAM }
        // The letter keeps its unread state after the move, so the spam folder counts 1 unread
        // letter.
        assertEquals(1, fixture.mailbox.unread(FolderMatcher.SPAM))
    }

    /**
     * Checks the drawer's rows, its pickup of a folder written straight to the store, and that a
     * tap opens the folder.
     */
    @Test
    fun theFolderDrawerNamesTheVirtualFoldersFollowsTheFolderCacheAndOpensTheTappedFolder() {
        placeFolders(0L to "Inbox")
        val activity = portal()
        activity.press(R.id.bottom_bar_folders)
        val list = (activity.supportFragmentManager.findFragmentByTag("folders_drawer") as FoldersDrawer).requireView() as ListView
        fun rows() = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        // The server's Inbox comes first, followed by the all-mail and attachments virtual
        // folders.
        assertEquals(listOf("Inbox", app.getString(R.string.virtual_folder_all_mail), app.getString(R.string.virtual_folder_attachments)), rows())

        // a folder of the server's that reaches the store later (a folder load still running keeps it)
        fixture.mailbox.folders += Folder(7L, "Old")
        // Writes the folder straight into the store with index 1 instead of loading it; the drawer
        // must show it from there.
        helper.getDao(MailBoxFolder::class.java).create(MailBoxFolder(login, 7L, "Old").apply { index = 1 })
        fixture.await { "Old" in rows() }
        list.performItemClick(null, rows().indexOf("Old"), 0)
        // The tap sets the mailbox context's folder to 7.
        assertEquals(7L, fixture.dataManager.mailboxContext.folderId)
    }

    /** The views under [view] that show [text]. */
    private fun find(view: View, text: String): List<View> = when {
        // A TextView whose text matches is returned. TextView is not a ViewGroup, so the walk does
        // not descend below it.
        view is TextView && view.text.toString() == text -> listOf(view)
        // Children are searched in order, so matches come back depth first.
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun MailPortalActivity.accountsMenu(): View {
        press(R.id.bottom_bar_accounts)
        // Opens the accounts drawer from the bottom bar and takes the view of the fragment tagged
        // "account_drawer".
        val menu = (supportFragmentManager.findFragmentByTag("account_drawer") as AccountsDrawer).requireView()
        // Measures and lays out the drawer at exactly 1080 by 1920 before callers search its view
        // tree with find.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 1920)
        return menu
    }

    /**
     * Checks that the drawer lists the accounts and that tapping another account switches to it
     * and closes the drawer.
     */
    @Test
    fun theAccountDrawerListsTheAccountsAndATapSwitchesToTheOneTapped() {
        val activity = portal()
        val menu = activity.accountsMenu()
        // The active login appears exactly once in the menu.
        assertEquals(1, find(menu, login).size)

        (find(menu, second).single().parent as View).performClick()
        // Tapping the parent of the second login's text switches the mailbox context to that
        // profile.
        fixture.await { fixture.dataManager.mailboxContext.profile.login == second }
        // The drawer closes after the switch.
        assertFalse(activity.getDrawerDelegate().isOpened())
    }

    @Test
    fun signOutInTheAccountMenuEndsTheSessionOnTheServerAndSignsTheAccountOut() {
        // The access token is read before sign-out, so the test can later check that the server no
        // longer accepts it.
        val token = accounts.peekAuthToken(Account(login, "com.my.mail"), "ru.pelraro.oauth2.access")
        val activity = portal()

        // The click goes to the "Sign out" text view itself, not to its parent.
        find(activity.accountsMenu(), app.getString(R.string.option_sign_out)).single().performClick()
        // Sign-out must end the session on the server and also remove the account from the app's
        // accounts.
        fixture.await { fixture.signIn.loginOf(token) == null && accounts.getAppAccounts().none { it.name == login } }
        // With the first account gone, the context moves to the remaining second login.
        fixture.await { fixture.dataManager.mailboxContext.profile?.login == second }
    }

    @Test
    fun anAccountWhoseSessionTheServerRefusedIsAskedToSignInAgainAndSignOutSignsItOut() {
        // as OnAuthorizedCommandCompleted leaves an account the server refused
        accounts.setPassword(Account(login, "com.my.mail"), null)
        // A letter sits on the server but must not be listed while the account has no access.
        placeMails(listOf("Hello"))
        val activity = portal()

        // the list of an account without access is refused
        assertEquals(emptyList<Any>(), activity.rows())
        // The sign-in prompt is an UpdateCredentialsDialog under the tag "SignIn"; the cast throws
        // if it is missing.
        val dialog = activity.supportFragmentManager.findFragmentByTag("SignIn") as UpdateCredentialsDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The dialog's negative button signs the account out and removes it.
        fixture.await { accounts.getAppAccounts().none { it.name == login } }
        // The context then falls back to the second login.
        fixture.await { fixture.dataManager.mailboxContext.profile?.login == second }
    }

    /**
     * Picking an account whose session the server ended must bring up the sign-in prompt.
     */
    @Test
    fun theFirstPickOfAnAccountWhoseSessionTheServerRefusedAsksToSignInAgain() {
        // the server ended the second account's sessions (on the web, say): its list's load is refused
        fixture.signIn.revoke(second)
        // The launcher starts on the first login, whose session is still valid.
        val activity = portal()

        (find(activity.accountsMenu(), second).single().parent as View).performClick()
        // The prompt appears only after the picked account's load is refused, so the test waits
        // for it.
        fixture.await { activity.supportFragmentManager.findFragmentByTag("SignIn") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("SignIn") as UpdateCredentialsDialog).dialog as AlertDialog
        // The message is update_credentials_message filled in with the refused login.
        assertEquals(app.getString(R.string.update_credentials_message, second),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    /**
     * While the active account waits to sign in again, the account menu must still list the
     * accounts and allow a switch.
     */
    @Test
    fun whileTheActiveAccountWaitsToSignInAgainTheAccountMenuListsTheAccountsAndATapSwitches() {
        // the server ended the active account's sessions: the start's load is refused and it is asked to sign in again
        fixture.signIn.revoke(login)
        // The start's load is refused, and the sign-in prompt follows.
        val activity = portal()
        fixture.await { activity.supportFragmentManager.findFragmentByTag("SignIn") != null }
        // Idles the looper so the prompt's dialog is shown before the test cancels it.
        shadowOf(Looper.getMainLooper()).idle()
        ((activity.supportFragmentManager.findFragmentByTag("SignIn") as UpdateCredentialsDialog).dialog as AlertDialog).cancel()
        // Lets the cancellation run before the accounts menu is opened.
        shadowOf(Looper.getMainLooper()).idle()

        val menu = activity.accountsMenu()
        // The waiting account is still listed, exactly once.
        assertEquals(1, find(menu, login).size)
        (find(menu, second).single().parent as View).performClick()
        // The switch goes through even though the first account is waiting to sign in.
        fixture.await { fixture.dataManager.mailboxContext.profile.login == second }
    }

    /**
     * Turns on the promo configuration and checks that the sheet is shown with the migration
     * promo's title and text.
     */
    @Test
    fun thePromoSheetPassesItsChecksThenShowsTheFirstAvailablePromosTitleAndText() {
        // Promo enabled, shown once, with its timeout check ignored.
        fixture.configure("""{"xmail_promo_config": {"enabled": true, "show_count": 1, "ignore_promo_sheet_timeout": true}}""")
        val activity = portal()
        fun promo() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == app.getString(R.string.promo_xmail_migration_text) }
        // Waits for a shown dialog whose message is the migration promo text.
        fixture.await { promo() != null }

        // The same dialog's title view holds the promo title.
        assertEquals(app.getString(R.string.promo_xmail_migration_title),
            promo()!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The view model taken with the activity as its owner reports the promo as displayed.
        assertEquals(PromoState.DisplayedPromoState, ViewModelProvider(activity)[PromoSheetViewModel::class.java].state.value)
    }

    /**
     * On the first start with gamification enabled, the tooltip appears at the apps bar's first
     * item and a tap dismisses it.
     */
    @Test
    fun theGamificationTooltipShowsOnTheFirstStartAtTheFirstItemOfTheAppsBarAndATapEndsIt() {
        // Challenge enabled with a period of 7.
        fixture.configure("""{"gamification": {"challenge_config": {"enabled": true, "period": 7}}}""")
        val activity = portal()
        val bar = activity.findViewById<RecyclerView>(R.id.portal_apps_bar)

        // Waits until Robolectric records a popup window that is showing.
        fixture.await { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(app).latestPopupWindow
        // The first start shows the tooltip_1 text.
        assertEquals(app.getString(R.string.tooltip_1), popup.contentView.findViewById<TextView>(R.id.tooltip_text).text.toString())
        // The bar's first child is the item container the tooltip points at.
        assertEquals(R.id.super_app_item_image_container_root, bar.getChildAt(0).id)
        popup.contentView.performClick()
        // Clicking the tooltip's content closes the popup.
        assertFalse(popup.isShowing)
    }

    /**
     * On a later day the tooltip counts the days of the challenge.
     */
    @Test
    fun onALaterDayTheTooltipCountsTheChallengesDays() {
        // The same challenge configuration, with a period of 7.
        fixture.configure("""{"gamification": {"challenge_config": {"enabled": true, "period": 7}}}""")
        // the day before this start was the challenge's day 4
        app.getSharedPreferences("gamification_challenge", android.content.Context.MODE_PRIVATE).edit().putInt("challenge_day", 4)
            .putLong("challenge_last_day", java.time.LocalDate.now().toEpochDay() - 1).commit()
        // The activity itself is not needed; only the popup it shows is checked.
        portal()

        fixture.await { shadowOf(app).latestPopupWindow?.isShowing == true }
        // The text of the most recently shown popup's tooltip.
        val text = shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.tooltip_text).text.toString()
        // Yesterday was day 4, so today is day 5 of the period of 7, formatted into tooltip_3.
        assertEquals(app.getString(R.string.tooltip_3, 5, 7), text)
    }

    /**
     * Submitting a query in the toolbar search must open the search screen with that query.
     */
    @Test
    fun withSearchOnTheToolbarsSearchActionOpensTheSearchScreenWithTheTypedQuery() {
        val activity = portal()
        val search = activity.findViewById<SearchView>(R.id.portal_toolbar_search)

        // Passing true submits the query, so the search view's submit listener runs.
        search.setQuery("Invoice", true)
        // The intent Robolectric recorded for the next activity started from this one.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component?.className)
        // The typed query travels in the EXTRA_SEARCH_QUERY extra.
        assertEquals("Invoice", started.getStringExtra(SearchMailsFragment.EXTRA_SEARCH_QUERY))
    }

    /**
     * A theme set for the account must supply its colours to the activity.
     */
    @Test
    fun anAccountsThemeHasTheColoursOfItsDefinition() {
        // The account's theme choice is stored in default preferences under "theme_" followed by
        // the login.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putString("theme_$login", "sea").commit()
        val activity = portal()

        // The theme controller's current theme for the account.
        val theme = activity.getThemeController().theme
        // The chosen theme must be a CustomTheme.
        assertTrue(theme is CustomTheme)
        // The theme's background colour must equal this value.
        assertEquals(0xFF0077FF.toInt(), theme!!.backgroundColor)
        // The root view's background is a ColorDrawable with the same colour as the theme.
        assertEquals(0xFF0077FF.toInt(), (activity.findViewById<View>(R.id.app_kit_root_view).background as android.graphics.drawable.ColorDrawable).color)
    }
}
