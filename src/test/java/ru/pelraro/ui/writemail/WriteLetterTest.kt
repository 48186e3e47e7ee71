/*
 * Robolectric tests that drive the compose screen the way a user would and check what the
 * fixture's mail API ends up holding. Each test builds a WriteActivity from an intent: one it
 * makes itself, or one that a read or launcher screen started. It then fills the fields, clicks
 * send and waits for the activity to finish. Afterwards it reads bob's mailbox, the sender's
 * mailbox, the outbox and the snackbar on the screen underneath. The fixture carries all shared
 * state. It is started in start() after the static snackbar manager is cleared, and stopped in
 * stop().
 */
package ru.pelraro.ui.writemail

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.pelraro.cloud.app.utils.CloudMainApp
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.newmail.ReplyMailFragment
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.readmail.ReadFolderActivity
import java.io.File
import java.time.Duration

/**
 * Writing a letter through the screens, against the mail API stand-in: Send puts it in the outbox, the account's
 * send work posts it (the addressee's and the sender's mailboxes get it) and the screen underneath says it was sent,
 * or that it was not.
 */
@RunWith(RobolectricTestRunner::class)
class WriteLetterTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own fixture,
     * app and API mailbox.
     */
    private val fixture = SignedInDataManager()
    private val app = fixture.app
    /**
     * The addressee's mailbox on the fixture's API. Tests read its heads, letters, senders,
     * attaches and attachLinks to see what was posted.
     */
    private val bob = fixture.api.mailbox("bob@mail.ru")

    @Before
    fun start() {
        // Material's snackbar manager keeps its state for the process: a snackbar an earlier test left showing would hold back the ones queued here.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        fixture.start()
    }

    @After
    fun stop() = fixture.stop()

    /**
     * setup() runs create, start, post-create, resume and visible. Robolectric only records the
     * intents that activities start, so every compose screen here is built by hand from such an
     * intent.
     */
    private fun write(intent: Intent) = Robolectric.buildActivity(WriteActivity::class.java, intent).setup().get()

    /**
     * A null `to` keeps whatever addresses the screen filled in itself, which the reply-to-all
     * test relies on. Subject and body are always overwritten. The activity is returned so that
     * send() can be chained.
     */
    private fun WriteActivity.fill(to: String?, subject: String, text: String) = apply {
        to?.let { findViewById<EditText>(R.id.to).setText(it) }
        findViewById<EditText>(R.id.subject).setText(subject)
        findViewById<EditText>(R.id.body).setText(text)
    }

    private fun WriteActivity.send() {
        findViewById<View>(R.id.send_button).performClick()
        // The wait ends once the screen is finishing. Whether the letter reached the server is
        // checked separately through received().
        fixture.await { isFinishing }
    }

    /** The compose screen that the launcher's new-letter drawer starts. */
    private fun newLetter(portal: MailPortalActivity): WriteActivity {
        portal.findViewById<View>(R.id.bottom_bar_new).performClick()
        // Runs the posted work so that the drawer fragment is added before it is looked up by tag.
        // A missing drawer fails the test at `!!`.
        shadowOf(Looper.getMainLooper()).idle()
        portal.supportFragmentManager.findFragmentByTag("actions_drawer")!!.requireView().performClick()
        return write(shadowOf(portal).nextStartedActivity)
    }

    /**
     * Tests compare this text with the names joined by ", ", e.g. "report.txt, photo.jpg".
     */
    private fun WriteActivity.attaches() = findViewById<TextView>(R.id.attaches).text.toString()

    /** The letter of [subject] in bob's inbox, once the send work has posted it. */
    private fun received(subject: String): String {
        fixture.await { bob.heads.values.any { it.subject == subject } }
        // single() fails if two of bob's letters share the subject. Folder 0L is the inbox the
        // letter must sit in. The returned key is the letter's id, which the sender's copy shares.
        return bob.heads.entries.single { it.value.subject == subject }.key.also { assertEquals(0L, bob.heads.getValue(it).folder) }
    }

    /**
     * getValue throws for an id that bob's attaches lack. Each entry is a name paired with the
     * file's bytes.
     */
    private fun attachesOf(id: String) = bob.heads.getValue(id).attachIds.map { bob.attaches.getValue(it) }

    private fun Activity.snackbar(): String? =
        window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun aReplyToAllFromTheReadScreenGoesToTheOtherAddresseesAndTheReadScreenSaysItWasSent() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        fixture.mailbox.deliver("m1", 0L, "Lunch", "bob@mail.ru", "<p>Lunch at noon?</p>") { to = listOf(fixture.login, "carol@mail.ru") }
        val read = Robolectric.buildActivity(ReadFolderActivity::class.java, ReadFolderActivity.createIntent(app, HeaderInfo("m1", 0L)))
            .setup().get()
        val menu = read.findViewById<View>(R.id.floating_menu_fragment_container)
        // The reply menu fills in asynchronously after the letter loads, so the test waits for the
        // item to be shown before reading its label.
        fixture.await { menu.findViewById<View>(R.id.reply_menu_reply_all)?.isShown == true }
        assertEquals(app.getString(R.string.mail_menu_reply_all), menu.findViewById<TextView>(R.id.reply_menu_reply_all).text.toString())

        menu.findViewById<View>(R.id.reply_menu_reply_all).performClick()
        val compose = write(shadowOf(read).nextStartedActivity)
        val to = compose.findViewById<EditText>(R.id.to)
        // The reply's addressees are filled in after the screen starts, so the field is read only
        // once it is non-empty.
        fixture.await { to.length() > 0 }
        assertEquals("bob@mail.ru, carol@mail.ru", to.text.toString())
        compose.fill(null, "Re: Lunch", "Yes!").send()

        val id = received("Re: Lunch")
        assertEquals(listOf("bob@mail.ru", "carol@mail.ru"), bob.heads.getValue(id).to)
        // The letter was posted from the signed-in account.
        assertEquals(fixture.login, bob.senders[id])
        // the sender's copy is in the Sent folder
        assertEquals(500000L, fixture.mailbox.heads.getValue(id).folder)
        fixture.await { read.snackbar() == app.getString(R.string.mail_sent) }
        // A sent letter leaves nothing behind in the outbox.
        assertEquals(emptyList<Any>(), fixture.outbox())
    }

    @Test
    fun aNewLetterFromTheLaunchersNewDrawerIsSentAndTheLauncherSaysSo() {
        val portal = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        newLetter(portal).fill("bob@mail.ru", "Hello", "How are you?").send()

        val id = received("Hello")
        // The body arrives exactly as typed.
        assertEquals("How are you?", bob.letters[id])
        fixture.await { portal.snackbar() == app.getString(R.string.mail_sent) }
    }

    @Test
    fun pickedAndSharedFilesGoOutWithTheLetter() {
        val report = File(app.cacheDir, "report.txt").apply { writeText("figures") }
        // The bytes 1, 2, 3 are expected back later as the hex string "010203".
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val compose = write(WriteActivity.createIntent(app, R.string.action_new_mail))
        compose.findViewById<View>(R.id.attach_button).performClick()
        val picker = shadowOf(compose).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // gone.jpg is never written, so it cannot be read.
        val gone = Uri.fromFile(File(app.cacheDir, "gone.jpg"))
        val picked = Intent().apply {
            // Three picked uris in the order report, gone, photo. The expected attachments keep
            // that order and drop only the middle one.
            clipData = ClipData.newRawUri("", Uri.fromFile(report)).apply { addItem(ClipData.Item(gone)); addItem(ClipData.Item(Uri.fromFile(photo))) }
        }
        shadowOf(compose).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        // the file that cannot be read is left out
        fixture.await { compose.attaches() == "report.txt, photo.jpg" }
        compose.fill("bob@mail.ru", "Files", "Attached").send()

        val id = received("Files")
        assertEquals(listOf("report.txt" to "figures", "photo.jpg" to "010203"), attachesOf(id).map { (name, data) ->
            name to if (name.endsWith(".txt")) data.decodeToString() else data.joinToString("") { "%02x".format(it) }
        })

        // Another app shares a file with a new letter.
        val shared = write(Intent(Intent.ACTION_SEND).setClass(app, WriteActivity::class.java).setType("text/plain")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(report)).putExtra(Intent.EXTRA_SUBJECT, "Shared"))
        fixture.await { shared.attaches() == "report.txt" }
        // An empty body still sends. The shared file is the only attachment.
        shared.fill("bob@mail.ru", "Shared", "").send()
        assertEquals("figures", attachesOf(received("Shared")).single().second.decodeToString())
    }

    @Test
    fun aLetterWhosePickedFileWasDeletedIsNotSentAndNotCalledRefused() {
        val portal = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val report = File(app.cacheDir, "report.txt").apply { writeText("figures") }
        val compose = newLetter(portal)
        compose.findViewById<View>(R.id.attach_button).performClick()
        val picker = shadowOf(compose).nextStartedActivityForResult
        // A single pick comes back as the result's data uri rather than as clip data.
        shadowOf(compose).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(report)))
        fixture.await { compose.attaches() == "report.txt" }

        // the file is deleted before the letter goes: no request reaches the server
        report.delete()
        compose.fill("bob@mail.ru", "Figures", "Attached").send()
        // A letter that failed before reaching the server gets mail_not_sent, not mail_refused. It
        // stays in the outbox, and bob's mailbox stays empty.
        fixture.await { portal.snackbar() == app.getString(R.string.mail_not_sent) }
        assertEquals(listOf("Figures"), fixture.outbox().map { it.subject })
        assertEquals(emptyList<Any>(), bob.heads.values.map { it.subject })
    }

    @Test
    fun filesPickedInTheCloudAreAttachedAndGoOutAsTheirLinks() {
        CloudMainApp.files["/Photos/cat.jpg"] = 10L
        CloudMainApp.files["/Photos/dog.jpg"] = 20L
        CloudMainApp.files["/Docs/cv.pdf"] = 30L
        val compose = write(WriteActivity.createIntent(app, R.string.action_new_mail))
        (compose.supportFragmentManager.findFragmentByTag("compose") as ReplyMailFragment).addAttachmentsPresenter.onCloudTag("/Photos")
        fixture.await { compose.attaches() == "cat.jpg, dog.jpg" }
        compose.fill("bob@mail.ru", "Pets", "Look").send()

        val id = received("Pets")
        // Cloud files travel as links rather than data: the API's base URL followed by "cloud" and
        // the file's path.
        assertEquals(listOf("${fixture.api.baseUrl}cloud/Photos/cat.jpg", "${fixture.api.baseUrl}cloud/Photos/dog.jpg"), bob.attachLinks[id])
    }

    @Test
    fun lettersWrittenWhileTheServerIsDownGoOnItsNextTryAndOneItRefusesHoldsNoneBack() {
        val portal = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // While the API is down, every send fails and letters stay queued.
        fixture.mailApiDown()

        // The first letter's addressee is no address; the second is queued behind it while the server is down.
        newLetter(portal).fill("bob@", "Typo", "Hi").send()
        fixture.await { portal.snackbar() == app.getString(R.string.mail_not_sent) }
        newLetter(portal).fill("bob@mail.ru", "Later", "Still there?").send()
        // Both letters are queued in the order they were written.
        assertEquals(listOf("Typo", "Later"), fixture.outbox().map { it.subject })

        fixture.mailApiAt()
        // WorkManager's retry, once its backoff has passed: the server refuses the first, the second goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        received("Later")
        // The refused letter is reported as mail_refused. It stays in the outbox, while the one
        // behind it still goes out.
        fixture.await { portal.snackbar() == app.getString(R.string.mail_refused) }
        fixture.await { fixture.outbox().map { it.subject } == listOf("Typo") }
        // The sender's mailbox holds only the letter that went through.
        assertEquals(listOf("Later"), fixture.mailbox.heads.values.map { it.subject })
    }
}
