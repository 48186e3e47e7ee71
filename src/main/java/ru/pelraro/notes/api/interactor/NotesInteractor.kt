package ru.pelraro.notes.api.interactor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.Toast
import com.google.android.gms.actions.NoteIntents
import com.my.mail.R
import ru.pelraro.data.entities.MailMessageContent

/**
 * Creates notes from the app's content.
 */
interface NotesInteractor {
    fun createNote(content: MailMessageContent)
}

/**
 * Hands a mail's text, as plain text under its subject, to the notes app of the device (the common "create note"
 * intent); tells the user when the device has none.
 */
class NotesInteractorImpl(private val context: Context) : NotesInteractor {

    override fun createNote(content: MailMessageContent) {
        val intent = Intent(NoteIntents.ACTION_CREATE_NOTE)
            .setType("text/plain")
            .putExtra(NoteIntents.EXTRA_NAME, content.subject)
            .putExtra(NoteIntents.EXTRA_TEXT, Html.fromHtml(content.formattedBodyHtml.orEmpty(), Html.FROM_HTML_MODE_LEGACY).toString().trim())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.mailview_no_notes_app, Toast.LENGTH_SHORT).show()
        }
    }
}
