package ru.pelraro.notes.api.interactor

import android.content.Context
import android.content.Intent
import ru.pelraro.data.entities.MailMessageContent

/**
 * Creates notes from the app's content.
 */
interface NotesInteractor {
    fun createNote(content: MailMessageContent)
}

/**
 * Hands a mail's text to the notes app of the device (the common "create note" intent).
 */
class NotesInteractorImpl(private val context: Context) : NotesInteractor {

    override fun createNote(content: MailMessageContent) {
        val intent = Intent(ACTION_CREATE_NOTE)
            .putExtra(EXTRA_TEXT, content.formattedBodyHtml.orEmpty())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private companion object {
        const val ACTION_CREATE_NOTE = "com.google.android.gms.actions.CREATE_NOTE"
        const val EXTRA_TEXT = "android.intent.extra.TEXT"
    }
}
