package ru.pelraro.logic.share

import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import androidx.core.content.IntentCompat
import ru.pelraro.logic.cmd.attachments.AdaptAttachmentsCommand
import ru.pelraro.logic.content.MailAttacheEntry

/**
 * Reads what another app shares with a letter: the files of a send intent become its attachments.
 */
class IntentProcessor(private val contentResolver: ContentResolver) {

    class Parameters(val attachments: List<MailAttacheEntry>?)

    /**
     * Null for an intent that shares nothing.
     */
    fun onProcessIntent(intent: Intent): Parameters? {
        val uris = when (intent.action) {
            Intent.ACTION_SEND -> listOfNotNull(IntentCompat.getParcelableExtra(intent, Intent.EXTRA_STREAM, Uri::class.java))
            Intent.ACTION_SEND_MULTIPLE -> IntentCompat.getParcelableArrayListExtra(intent, Intent.EXTRA_STREAM, Uri::class.java).orEmpty()
            else -> return null
        }
        return Parameters(uris.mapNotNull { AdaptAttachmentsCommand.toEntry(contentResolver, it) })
    }
}
