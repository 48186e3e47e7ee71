package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import android.content.Context
import ru.pelraro.ui.fragments.adapter.PlateStatePreference

/**
 * The app's memory of closed plates: a plate closed for a mail or for its thread stays closed
 * ([PlateStatePreference], the default preferences).
 */
class ClosePlateDelegateImpl(private val context: Context) : ClosePlateDelegate {

    override fun isPlateClosed(messageId: String, threadId: String?): Boolean =
        PlateStatePreference(context, messageId).isHidden() || threadId != null && PlateStatePreference(context, threadId).isHidden()

    /** Closes the plate of the mail [messageId] (and of its thread, when it has one). */
    fun closePlate(messageId: String, threadId: String?) {
        PlateStatePreference(context, messageId).hide()
        threadId?.let { PlateStatePreference(context, it).hide() }
    }
}
