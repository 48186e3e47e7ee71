/*
 * Opens WriteActivity with reply parameters for mail m1 and checks four things: the quoted mail in
 * the web view, the letter that lands in the outbox, reused send params, and the quote's delete
 * and edit dialogs. Each test starts the fixture and seeds m1's body, sender and inline image
 * mapping before any screen opens. open waits until the ReplyMailFragment holds the mail's
 * content. send cuts off the mail API, types the body, clicks send and waits for the screen to
 * finish, and then fixture.outbox() reads the stored letter.
 */
package ru.pelraro.ui.fragments.mailbox.newmail

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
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
import ru.pelraro.data.entities.SendMessagePersistParamsImpl
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.logic.share.NewMailParameters
import ru.pelraro.ui.writemail.WriteActivity

/**
 * Writing a letter from a mail, as the mail screen starts it: WriteActivity with the reply intent shows the mail
 * quoted in its web view and puts the letter in the outbox through the data manager, against the mail API stand-in.
 * The stand-in is out of reach once the mail has loaded, so that the letter waits in the outbox (WriteLetterTest
 * sends letters).
 */
@RunWith(RobolectricTestRunner::class)
class ComposeJobsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app

    @Before
    fun start() {
        fixture.start()
        fixture.mailbox.letters["m1"] = "<p>Hello <img src=\"https://img.example/1\"></p>"
        fixture.mailbox.senders["m1"] = "bob@mail.ru"
        // Maps the image URL to the content id c1, which the sent body must use in place of the
        // URL.
        fixture.mailbox.inlineAttaches["m1"] = listOf("https://img.example/1" to "c1")
    }

    @After
    fun stop() = fixture.stop()

    private fun open(action: Int = R.string.action_reply, persistParamsId: Long = 0L): WriteActivity {
        val intent = WriteActivity.createIntent(app, action)
            .putExtra("extra_new_mail_params", NewMailParameters.Builder().setHeaderInfo(HeaderInfo("m1", 0L)).build())
            .putExtra("extra_persist_params_id", persistParamsId)
        val activity = Robolectric.buildActivity(WriteActivity::class.java, intent).setup().get()
        // The mail content loads asynchronously, so every test touches the quote only after it has
        // arrived.
        fixture.await { fragment(activity).mailMessageContent != null }
        return activity
    }

    /**
     * The cast fails if the fragment tagged "compose" is not a ReplyMailFragment.
     */
    private fun fragment(activity: WriteActivity) =
        activity.supportFragmentManager.findFragmentByTag("compose") as ReplyMailFragment

    private fun send(activity: WriteActivity, text: String) {
        // Called only here, after open has loaded the mail, because the load itself needs the API.
        fixture.mailApiDown()
        activity.findViewById<EditText>(R.id.body).setText(text)
        activity.findViewById<View>(R.id.send_button).performClick()
        fixture.await { activity.isFinishing }
    }

    private fun confirm(button: Int) {
        // Idles first so the dialog exists, then idles after the click so the button's effect is
        // applied before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aReplyShowsTheQuotedMailAndSendsItsBodyWithTheInlineImagesAsCid() {
        val activity = open()
        val viewer = activity.findViewById<WebView>(R.id.message_viewer)
        // The quote starts hidden and loads only after the open button is pressed.
        assertEquals(View.GONE, viewer.visibility)

        activity.findViewById<View>(R.id.webview_open_button).performClick()
        fixture.await { shadowOf(viewer).lastLoadDataWithBaseURL != null }

        assertEquals(View.VISIBLE, viewer.visibility)
        val page = shadowOf(viewer).lastLoadDataWithBaseURL
        assertEquals("https://mail.localhost", page.baseUrl)
        assertTrue(page.data, page.data.contains("bob@mail.ru wrote:") && page.data.contains("<p>Hello <img src=\"https://img.example/1\"></p>"))
        assertEquals("bob@mail.ru", activity.findViewById<EditText>(R.id.to).text.toString())

        send(activity, "Thanks")

        val letter = fixture.outbox().single()
        assertEquals(fixture.login, letter.account)
        assertEquals("bob@mail.ru", letter.to)
        assertEquals("m1", letter.linkedMessageId)
        // The typed text comes first, then two line breaks and the attribution div that opens the
        // quote.
        assertTrue(letter.messageBodyHtml, letter.messageBodyHtml.startsWith("Thanks<br><br><div>bob@mail.ru wrote:</div>"))
        // The image URL inside the quote becomes cid:c1.
        assertTrue(letter.messageBodyHtml.contains("<img src=\"cid:c1\">"))
        assertTrue(letter.hasInlineAttaches())
        assertEquals(listOf("https://img.example/1" to "c1"), letter.inlineAttaches2cid.map { it.attachLinkFrom to it.cidTo })
    }

    @Test
    fun aLinkInTheQuoteThatNoAppOpensKeepsTheLetterOpen() {
        val activity = open()
        val viewer = activity.findViewById<WebView>(R.id.message_viewer)
        // The web view client is installed asynchronously; waiting avoids calling a null client.
        fixture.await { shadowOf(viewer).webViewClient != null }
        // With activity checks on, nothing handles tel:, and the client still consumes the URL and
        // leaves the screen open.
        shadowOf(app).checkActivities(true)
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("tel:100")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(viewer).webViewClient.shouldOverrideUrlLoading(viewer, link))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun writingASavedLetterAgainReplacesItsSendParams() {
        // result blocks until done is called from the listener; onError fails the test instead.
        val saved = fixture.result<SendMessagePersistParamsImpl> { done ->
            fixture.dataManager.insertSendMessageParams(SendMessagePersistParamsImpl(fixture.login), DataManager.Callback<DataManager.SendMessageListener> { call ->
                call.call(object : DataManager.SendMessageListener {
                    override fun onParamsSaved(messageParams: SendMessagePersistParamsImpl) = done(messageParams)
                    override fun onError() = throw AssertionError("not saved")
                })
            })
        }

        send(open(persistParamsId = saved.id), "Second try")

        val letter = fixture.outbox().single()
        // The outbox letter gets a new id, not the id of the saved params.
        assertTrue(letter.id != saved.id)
        assertTrue(letter.messageBodyHtml.startsWith("Second try"))
    }

    @Test
    fun theQuoteCanBeDeletedOrMovedIntoTheTextOnlyOnceTheDialogIsConfirmed() {
        val activity = open()
        activity.findViewById<View>(R.id.delete_button).performClick()
        confirm(DialogInterface.BUTTON_NEGATIVE)
        // Cancelling the dialog leaves the quote in the CLOSED state rather than DELETED.
        assertEquals(FilledWithWebViewMailFragment.WebViewState.CLOSED, fragment(activity).webViewState)

        activity.findViewById<View>(R.id.delete_button).performClick()
        confirm(DialogInterface.BUTTON_POSITIVE)
        assertEquals(FilledWithWebViewMailFragment.WebViewState.DELETED, fragment(activity).webViewState)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.message_viewer).visibility)
        // With the quote deleted, the HTML body is only the typed plain text.
        assertEquals("Only this", fragment(activity).getBodyHtmlValue(HtmlBodyFactory.BodyPlain.from("Only this")))

        val editing = open()
        editing.findViewById<View>(R.id.edit_button).performClick()
        confirm(DialogInterface.BUTTON_POSITIVE)
        val text = editing.findViewById<EditText>(R.id.body).text.toString()
        // Editing moves the quote into the body after two line breaks, and the HTML body no longer
        // adds an attribution.
        assertTrue(text, text.startsWith("\n\nHello"))
        assertFalse(fragment(editing).getBodyHtmlValue(HtmlBodyFactory.BodyPlain.from(text)).contains("wrote:"))
    }
}
