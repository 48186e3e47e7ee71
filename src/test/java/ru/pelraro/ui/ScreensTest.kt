/*
 * Drives the search screen and the phone picker through Robolectric on top of a
 * SignedInDataManager fixture that each test starts before it runs and stops after it ends. Mails
 * are delivered into the fixture's mailbox and the folder is synced before a search screen is
 * built. The query reaches SearchActivity through the SearchMailsFragment extra on the starting
 * intent. The phone picker reads a ContentProvider registered under the contacts authority.
 * Assertions read adapter items and walk view trees for text, so they do not depend on how rows
 * are laid out.
 */
package ru.pelraro.ui

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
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
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.snackbar.SnackbarParams
import ru.pelraro.ui.fragments.mailbox.SearchMailsFragment
import ru.pelraro.uikit.animation.ToolBarAnimator

/**
 * The search and phone-picker screens as the manifest and the Hilt component start them.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own fixture
     * and mailbox.
     */
    private val fixture = SignedInDataManager()
    private val app = fixture.app

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /** The letters arrive on the server and the inbox is synced: search looks through the mails on the device. */
    private fun placeMails(vararg subjects: String) {
        // Ids follow the argument order: placeMails("Invoice 1", "Hello", "Invoice 2") gives m0,
        // m1 and m2, all with time 0 and the same sender.
        subjects.forEachIndexed { i, subject -> fixture.mailbox.deliver("m$i", 0L, subject, "bob@mail.ru") }
        // Runs once after every delivery, so a single sync carries all the mails into the local
        // store.
        fixture.syncFolder()
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragment and list exist
     * when this returns.
     */
    private fun searchScreen(query: String) = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(app, SearchActivity::class.java).putExtra(SearchMailsFragment.EXTRA_SEARCH_QUERY, query)).setup()

    private fun search(query: String) = searchScreen(query).get()

    /**
     * Reads the adapter's items rather than row views, so rows count whether or not the list has
     * laid them out.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) }

    /**
     * Walks the tree depth first: a TextView gives its own text, a ViewGroup gives its children's
     * texts in child order, and any other view gives nothing.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun searchShowsTheAccountsMailsWithTheQueryAndOpensTheOneTapped() {
        placeMails("Invoice 1", "Hello", "Invoice 2")
        val activity = search("Invoice")
        val list = activity.findViewById<ListView>(R.id.mails_list)

        // m1 ("Hello") does not match and is left out, and m2 is listed before m0.
        assertEquals(listOf("Invoice 2", "Invoice 1"), rows(list))
        // Position 1 is the second row, "Invoice 1", which placeMails numbered m0.
        list.performItemClick(list, 1, 1)
        val read = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RequestCode.READ_MAIL.id(), read.requestCode)
        assertEquals("m0", read.intent.getParcelableExtra<HeaderInfo>("extra_mail_header_info")!!.mailMessageId)
    }

    @Test
    fun undoSnackbarsAndBackGoToTheSearchFragmentWhereAQueuedSnackbarWaits() {
        val screen = searchScreen("x")
        val activity = screen.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SearchMailsFragment

        // newIntent hands the undo extra to the running activity, and its snackbar text appears in
        // the fragment only after the main looper is idled.
        screen.newIntent(Intent().putExtra("extra_undo", "Moved to trash"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Moved to trash" in texts(fragment.requireView()))
        val sent = SnackbarParams().message("Sent", SnackbarParams.TextAlignment.CENTER)
        assertTrue(activity.showSnackbar(sent))
        activity.queueSnackbar(SnackbarParams().setMessage("Queued"))
        // The "Sent" params that were shown are passed as the old state, so the snackbar's text is
        // swapped for the new message.
        activity.onSnackbarStateChanged(SnackbarParams().setMessage("Sent at 12:00"), sent)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Sent at 12:00" in texts(fragment.requireView()))
        // The queued snackbar is still waiting and does not replace the one being updated.
        assertFalse("Queued" in texts(fragment.requireView()))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scrollingTheListHidesTheToolbarAndShowsItBackWhileTheShowRulesAgree() {
        val activity = search("x")
        val animator = activity.toolBarAnimator
        val delegate = activity.innerScrollListenerDelegate
        // Built around the activity's own delegate, so show rules added to that delegate govern
        // this listener.
        val scroll = ToolBarAnimator.InnerScrollListener(activity, delegate)

        val keepHidden = ToolBarAnimator.ShowRule { false }

        // A positive distance scrolls down and hides the toolbar; the negative distances below
        // scroll up and ask to show it again.
        scroll.onScroll(200)
        assertFalse(animator.isToolbarVisible)
        // This rule always answers false, so showing is vetoed and the upward scroll leaves the
        // toolbar hidden until the rule is removed.
        delegate.addShowRule(keepHidden)
        scroll.onScroll(-200)
        assertFalse(animator.isToolbarVisible)
        delegate.removeShowRule(keepHidden)
        scroll.onScroll(-200)
        assertTrue(animator.isToolbarVisible)
    }

    /** The device's contacts: Ann with two phones, Bob with one, one without a name. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Gives the same four rows for any query and ignores selection, arguments and sort. The
         * columns are the caller's projection taken as is, so the rows fit only a three-column
         * projection of contact id, name and number in that order.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply {
                addRow(arrayOf(1L, "Ann", "+7 900 000-00-01"))
                addRow(arrayOf(1L, "Ann", "+7 900 000-00-02"))
                addRow(arrayOf(2L, "Bob", "+7 900 000-00-03"))
                // The contact with a null name is the case the picker must show by its number.
                addRow(arrayOf(3L, null, "+7 900 000-00-04"))
            }
        /**
         * Writes change nothing: they return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun selectPhoneShowsANamelessContactByItsNumberAndReturnsTheFirstPhoneOfTheChosenContact() {
        // Registered before the activity is built, because setup() runs the screen and its load of
        // contacts.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = Robolectric.buildActivity(SelectPhoneActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.contacts_list)

        // The two rows that share contact id 1 become a single entry, and the nameless contact is
        // listed under its number.
        assertEquals(listOf("Ann", "Bob", "+7 900 000-00-04"), rows(list))
        list.performItemClick(list, 0, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Choosing the first entry returns the first of its two numbers, the one ending in -01.
        assertEquals("+7 900 000-00-01", shadowOf(activity).resultIntent.getSerializableExtra("extra_phone"))
        assertTrue(activity.isFinishing)
    }
}
