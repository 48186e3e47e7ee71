package ru.pelraro.ui.fragments.mailbox

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.my.mail.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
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
import org.robolectric.shadows.ShadowToast
import ru.pelraro.glasha.utils.FolderGrantsManager
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.logic.share.NewMailParameters
import ru.pelraro.ui.CurrentMailViewFragmentInterface
import ru.pelraro.ui.ToolbarAnimatorFactory
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManagerResolver
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration
import ru.pelraro.ui.readmail.MailViewListener
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.uikit.animation.ToolBarAnimator
import ru.pelraro.uikit.animation.ToolbarLayoutAction

@RunWith(RobolectricTestRunner::class)
class MailViewTest {

    private val account = SignedInDataManager()

    @Before
    fun setUp() = account.start()

    @After
    fun tearDown() = account.stop()

    private fun open(id: String, folderId: Long = 0L): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.show(HeaderInfo(id, folderId, account.login, "Lunch on Friday", "bob@mail.ru", -1L))
        return host
    }

    @Test
    fun aMailOpensWithItsSubjectAndBody() {
        account.mailbox.letters["m1"] = "<p>Hello there.</p>"
        val host = open("m1")

        account.await { host.ready.contains("m1") }
        val view = host.fragment!!.requireView()
        assertEquals("Lunch on Friday", view.findViewById<TextView>(R.id.mail_subject).text.toString())
        val viewer = host.fragment!!.mailMessageContent
        assertEquals("<p>Hello there.</p>", viewer!!.formattedBodyHtml)
        val webView = view.findViewById<com.nobu_games.android.view.web.MailMessageContainer>(R.id.message_container).viewer
        assertEquals("<p>Hello there.</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
    }

    @Test
    fun replyReplyAllAndForwardFromTheMenuStartComposeWithTheMail() {
        account.mailbox.letters["m1"] = "<p>Hello there.</p>"
        val host = open("m1")
        account.await { host.ready.contains("m1") }
        val fragment = host.fragment!!

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.mailview_reply))
        val reply = shadowOf(host).nextStartedActivity
        assertEquals(WriteActivity::class.java.name, reply.component!!.className)
        assertEquals(host.getString(R.string.action_reply), reply.action)
        assertFalse(reply.getBooleanExtra("reply_all", true))
        assertEquals("m1", reply.params().headerInfo!!.mailMessageId)

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.mailview_reply_all))
        val replyAll = shadowOf(host).nextStartedActivity
        assertTrue(replyAll.getBooleanExtra("reply_all", false))
        assertEquals(0L, replyAll.getLongExtra("previous_folder", -1L))

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.mailview_forward))
        val forward = shadowOf(host).nextStartedActivity
        assertEquals(host.getString(R.string.action_forward), forward.action)
        assertEquals("m1", forward.params().headerInfo!!.mailMessageId)
    }

    @Test
    fun aMailToMyselfIsSavedAsANoteAndItsLinksOpenOutsideTheMail() {
        account.mailbox.letters["m3"] = "<p>Buy milk</p>"
        account.mailbox.senders["m3"] = account.login
        val host = open("m3")
        account.await { host.ready.contains("m3") }

        host.fragment!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_save_note))
        val note = shadowOf(account.app).nextStartedActivity
        assertEquals("com.google.android.gms.actions.CREATE_NOTE", note.action)
        assertEquals("<p>Buy milk</p>", note.getStringExtra(Intent.EXTRA_TEXT))

        host.fragment!!.onLinkClicked("https://example.org/menu", false)
        account.await { shadowOf(host).peekNextStartedActivity() != null }
        val link = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://example.org/menu", link.dataString)
    }

    @Test
    fun aSharedFolderWithoutGrantsRefusesReplyAndForward() {
        account.mailbox.letters["m1"] = "<p>Hello there.</p>"
        val host = open("m1", FolderGrantsManager.SHARED or 7L)
        account.await { host.ready.contains("m1") }

        host.fragment!!.replyToMail()
        host.fragment!!.forwardMail()

        assertNull(shadowOf(host).nextStartedActivity)
        assertTrue(ShadowToast.showedToast(host.getString(R.string.disable_action_notification)))
    }

    @Test
    fun aMissingMailIsClosedAndAFailedLoadIsReportedWithTheMailKept() {
        val host = open("gone")
        account.await { host.removed.contains("gone") }
        assertTrue(host.isFinishing)

        account.mailbox.letters["m2"] = "<p>Later.</p>"
        account.api.close()
        val other = open("m2")
        account.await { other.failed.contains("m2") }
        assertFalse(other.isFinishing)
        assertTrue(ShadowToast.showedToast(other.getString(R.string.unable_to_load_message)))
        assertEquals(View.VISIBLE, other.fragment!!.requireView().findViewById<View>(R.id.retry_button).visibility)
    }

    private fun menuOf(host: Host) = RoboMenu(host).also {
        host.menuInflater.inflate(R.menu.mailview_additional_actions, it)
        host.fragment!!.onPrepareOptionsMenu(it)
    }

    @Test
    fun replyAllShowsForSeveralAddresseesAndWritesToAllOfThemButTheAccount() {
        account.mailbox.deliver("m4", 0L, "Team lunch", "Bob <bob@mail.ru>") { to = listOf(account.login, "carol@mail.ru"); cc = listOf("dave@mail.ru") }
        account.mailbox.deliver("m5", 0L, "Just you", "bob@mail.ru") { to = listOf(account.login) }
        val single = open("m5")
        account.await { single.ready.contains("m5") }
        assertFalse(menuOf(single).findItem(R.id.mailview_reply_all).isVisible)

        val host = open("m4")
        account.await { host.ready.contains("m4") }
        assertTrue(menuOf(host).findItem(R.id.mailview_reply_all).isVisible)
        host.fragment!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_reply_all))
        val compose = Robolectric.buildActivity(WriteActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val to = compose.findViewById<EditText>(R.id.to)
        account.await { to.length() > 0 }

        assertEquals("bob@mail.ru, carol@mail.ru, dave@mail.ru", to.text.toString())
    }

    @Test
    fun aNewsletterIsSavedAsANoteAndAFailedDkimCheckShowsItsBanner() {
        account.mailbox.deliver("m6", 0L, "Sale", "news@shop.ru") { newsletter = true; dkim = "fail" }
        account.mailbox.deliver("m7", 0L, "Hi", "bob@mail.ru") { dkim = "pass" }
        val plain = open("m7")
        account.await { plain.ready.contains("m7") }
        assertFalse(menuOf(plain).findItem(R.id.mailview_save_note).isVisible)
        assertNull(plain.fragment!!.requireView().findViewById<View>(R.id.mailview_dkim_banner))

        val host = open("m6")
        account.await { host.ready.contains("m6") }
        assertTrue(menuOf(host).findItem(R.id.mailview_save_note).isVisible)
        host.fragment!!.onOptionsItemSelected(RoboMenuItem(R.id.mailview_save_note))
        assertEquals("com.google.android.gms.actions.CREATE_NOTE", shadowOf(account.app).nextStartedActivity.action)
        assertNotNull(host.fragment!!.requireView().findViewById<View>(R.id.mailview_dkim_banner))
    }

    @Test
    fun aReceivedMailListsItsAttachmentsAndATapOpensOne() {
        account.mailbox.attaches["a1"] = "menu.pdf" to byteArrayOf(1, 2, 3)
        account.mailbox.deliver("m8", 5L, "Menu", "bob@mail.ru") {
            attachIds = listOf("a1")
            paymentsMeta = """{"skin": "receipt"}"""
            plateMeta = """[{"uri": "event"}]"""
        }
        val host = open("m8", 5L)
        account.await { host.ready.contains("m8") }
        val content = host.fragment!!.mailMessageContent!!
        assertEquals(listOf(5L, """{"skin": "receipt"}""", """[{"uri": "event"}]"""), listOf(content.folderId, content.mailPaymentsMeta, content.plateMeta))
        val rows = host.fragment!!.requireView().findViewById<LinearLayout>(R.id.mail_attachments)
        assertEquals("menu.pdf", (rows.getChildAt(0) as TextView).text.toString())

        rows.getChildAt(0).performClick()
        account.await { shadowOf(host).peekNextStartedActivity() != null }
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertArrayEquals(byteArrayOf(1, 2, 3), account.app.contentResolver.openInputStream(opened.data!!)!!.use { it.readBytes() })
    }

    private fun Intent.params() = getParcelableExtra<NewMailParameters>("extra_new_mail_params")!!

    /** A read-mail screen: hosts one MailViewFragment and records what it tells its host. */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any>, MailViewListener, ToolbarAnimatorFactory,
        CurrentMailViewFragmentInterface, ToolbarManagerResolver {

        private val components by lazy { ActivityComponentManager(this) }
        val ready = mutableListOf<String>()
        val failed = mutableListOf<String>()
        val removed = mutableListOf<String>()
        var fragment: MailViewFragment? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Mail)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.tag_item_id })
        }

        fun show(header: HeaderInfo) {
            fragment = MailViewFragment.newInstance(header)
            supportFragmentManager.beginTransaction().add(R.id.tag_item_id, fragment!!).commitNow()
        }

        override fun generatedComponent(): Any = components.generatedComponent()

        override fun onMailContentUpdated(mailId: String) { ready += mailId }
        override fun onMailMessageUpdated(mailId: String) {}
        override fun onMessageLoadFailed(mailId: String) { failed += mailId }
        override fun onMessageRemoved(mailId: String) { removed += mailId }
        override fun isCurrentMailId(mailId: String) = fragment?.mailMessageId == mailId
        override fun getHeaderTopMargin(inActionMode: Boolean) = 0
        override fun getRootReadLayout(): View = findViewById(R.id.tag_item_id)
        override fun onMailViewResumed() {}
        override fun onPrepareMailMenu() {}
        override fun hasHostSupport() = true
        override fun getCurrentFragment() = fragment

        private val animator = object : ToolBarAnimator {
            override fun showToolbar(visible: Boolean, animate: Boolean) {}
            override fun isToolbarVisible() = true
            override fun getToolbarHeight() = 0
            override fun addLayoutAction(action: ToolbarLayoutAction) {}
            override fun refresh() {}
        }

        override fun getToolBarAnimator() = animator

        override fun getInnerScrollListenerDelegate() = ToolBarAnimator.InnerScrollListenerDelegateImpl()

        override fun getToolbarManager() = object : ToolbarManager {
            override fun refresh() {}
            override fun getToolbarConfiguration() = object : ThemeToolbarConfiguration {
                override fun getShadowVisibility() = 0
                override fun getNavigationIcon() = R.drawable.ic_lock
                override fun getMailViewMenu() = R.menu.web_history_menu
                override fun getIconColor(highlighted: Boolean) = 0
            }
        }
    }
}
