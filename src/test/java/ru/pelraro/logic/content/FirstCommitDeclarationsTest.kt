/*
 * Checks the DataManager calls whose outcome depends on the server, on stored mails or on files,
 * each run against the fixture's local mail API. Every call reports through a Callback listener,
 * which `result` turns into a return value by running the main looper until the listener fires.
 * Mails are placed on the server with `mailbox.deliver`. Each test then reads them back through
 * the same data manager: `stored` for a folder's list, `loadMessageById` and `loadMailContentById`
 * for a single mail. Each test gets a fresh fixture, started in @Before and stopped in @After.
 */
package ru.pelraro.logic.content

import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailMessageContent
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The first commit's DataManager declarations whose rules have branches (server round trips, stored mails,
 * files), through the data manager as MailApplication joins it, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FirstCommitDeclarationsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val mailbox = fixture.mailbox
    /**
     * A getter, not a stored value: `fixture.dataManager` is lateinit and only set in `start`, so
     * reading it while the test class is constructed would throw.
     */
    private val dataManager get() = fixture.dataManager
    private val holder = AccessCallBackHolder(null, null)

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /**
     * Blocks the test thread until the callback handed to `start` is called, idling the main
     * looper meanwhile, because the listeners are delivered there.
     */
    private fun <T> result(start: ((T) -> Unit) -> Unit): T = fixture.result(start)

    /**
     * Lists the mails stored for a folder, newest first in the assertions below. An error yields
     * an empty list, so a failed load shows up as a wrong list rather than a hang until timeout.
     */
    private fun stored(folder: Long) = result<List<MailMessage>> { done ->
        dataManager.loadMailThreads(holder, folder.toString(), DataManager.Callback<DataManager.LoadThreadRepresentationsListener> { call ->
            call.call(object : DataManager.LoadThreadRepresentationsListener {
                override fun onSuccess(representations: MutableList<Any?>?) = done(representations.orEmpty().map { it as MailMessage })
                override fun onError() = done(emptyList())
            })
        })
    }

    /**
     * For calls that report only completion: returns once the OnCompleteListener has fired.
     */
    private fun completed(start: (DataManager.Callback<DataManager.OnCompleteListener>) -> Unit) = result<Unit> { done ->
        start { call -> call.call { done(Unit) } }
    }

    @Test
    fun aFolderLoadsFromTheServerAndAPageStartsAtItsOffset() {
        (1..3).forEach { mailbox.deliver("in$it", 0, "Inbox $it", "ann@mail.ru") }
        (1..2).forEach { mailbox.deliver("old$it", 7, "Old $it", "ann@mail.ru") }

        // Waits up to ten seconds for the folder load's future; it throws if the load fails or
        // takes longer.
        dataManager.submitFolderLoad("7").future.getOrThrow(10, TimeUnit.SECONDS)
        // Folder 7 received old1, then old2, so the later delivery comes first.
        assertEquals(listOf("old2", "old1"), stored(7).map { it.id })

        // The inbox holds in3, in2, in1, newest first; the page starting at offset 1 skips in3,
        // leaving in2 and in1.
        completed { dataManager.loadPage(1, it) }
        assertEquals(listOf("in2", "in1"), stored(0).map { it.id })
    }

    @Test
    fun aStoredMailIsReadByItsLocalIdWithTheContentSavedForIt() {
        mailbox.deliver("m1", 0, "Hello", "ann@mail.ru")
        dataManager.submitFolderLoad("0").future.getOrThrow(10, TimeUnit.SECONDS)
        // `single()` also checks that exactly one mail was stored for the folder.
        val localId = stored(0).single().localId

        fun header(id: Long) = result<String?> { done ->
            dataManager.loadMessageById(id, DataManager.Callback<DataManager.GetMailMessageHeaderListener> { call ->
                call.call(object : DataManager.GetMailMessageHeaderListener {
                    override fun onSuccess(headerInfoAccessor: MailMessage) = done(headerInfoAccessor.subject)
                    override fun onError() = done(null)
                })
            })
        }
        assertEquals("Hello", header(localId))
        // No mail has this local id, so the listener's onError runs and the header comes back
        // null.
        assertNull(header(localId + 100))

        // Saves body content for the server id "m1" under the signed-in account; the answer is
        // "saved" or "error".
        fun save(body: String) = result<String> { done ->
            val content = MailMessageContent().apply { id = "m1"; account = fixture.login; formattedBodyHtml = body }
            dataManager.saveMailContent(holder, content, DataManager.Callback<DataManager.OnCompleteStatusListener> { call ->
                call.call(object : DataManager.OnCompleteStatusListener {
                    override fun onSuccess() = done("saved")
                    override fun onError() = done("error")
                })
            })
        }
        // a second save replaces the first
        assertEquals(listOf("saved", "saved"), listOf(save("<p>first</p>"), save("<p>second</p>")))
        // Reads the content back by folder "0" and the mail's local id; the second body must have
        // replaced the first.
        val content = result<MailMessageContent> { done -> dataManager.loadMailContentById(holder, "0", localId) { done(it) } }
        assertEquals("<p>second</p>", content.formattedBodyHtml)
    }

    /**
     * Writes a file of `bytes` zero bytes into the cache and uploads it to the cloud folder
     * "/photos". The answer is the saved list with its path, "full" or "error".
     */
    private fun upload(name: String, bytes: Int) = result<String> { done ->
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(bytes)) }
        dataManager.uploadImageFromDevice("Alice", "/photos", Uri.fromFile(file), fixture.login,
            DataManager.Callback<DataManager.SaveAttachToCloudListener> { call ->
                call.call(object : DataManager.SaveAttachToCloudListener {
                    override fun onSaved(savedFiles: MutableList<Any?>?, cloudPath: String?) = done("$savedFiles in $cloudPath")
                    override fun onCloudFull() = done("full")
                    override fun onError() = done("error")
                })
            })
    }

    @Test
    fun aDeviceFileGoesToTheCloudFolderWhileItFits() {
        // With room for 100 bytes, the first 60 fit. A second 60 would make 120, so it is refused
        // as full, and only cat.jpg stays stored with 60 bytes used.
        mailbox.cloudTotal = 100
        assertEquals("[cat.jpg] in /photos", upload("cat.jpg", 60))
        assertEquals("full", upload("dog.jpg", 60))
        assertEquals(listOf("cat.jpg"), mailbox.cloudFiles["/photos"])
        assertEquals(60L, mailbox.cloudUsed)
    }

    @Test
    fun theAccountsNameChangesOnTheServer() {
        val answer = result<String> { done ->
            dataManager.updateAccountName(fixture.login, "Alice Smith", DataManager.Callback<DataManager.ChangeNameListener> { call ->
                call.call(object : DataManager.ChangeNameListener {
                    override fun onSuccess() = done("ok")
                    override fun onError(message: String) = done(message)
                })
            })
        }
        // The full name is split at the space into first and last name on the server.
        assertEquals(listOf("ok", "Alice", "Smith"), listOf(answer, mailbox.firstName, mailbox.lastName))
    }

    @Test
    fun theDatabaseIsExportedIntoAFileAndAMissingOneIsAnError() {
        val origin = File(app.cacheDir, "mail.db").apply { writeText("rows") }
        // Copies `from` into export.db and answers with the exported file's text, or "error".
        fun export(from: File) = result<Any> { done ->
            dataManager.exportDatabase(from, File(app.cacheDir, "export.db"), DataManager.Callback<DataManager.DataFileListener> { call ->
                call.call(object : DataManager.DataFileListener {
                    override fun onSuccess(file: File) = done(file.readText())
                    override fun onError() = done("error")
                })
            })
        }
        assertEquals("rows", export(origin))
        // The source file was never written, so the export reports onError.
        assertEquals("error", export(File(app.cacheDir, "none.db")))
    }
}
