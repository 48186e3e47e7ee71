package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import android.content.Context
import ru.pelraro.ui.fragments.adapter.PlateStatePreference

/**
 * The app's memory of closed plates: a plate closed for a mail or for its thread (hidden by its id in
 * [PlateStatePreference], the default preferences) stays closed.
 */
class ClosePlateDelegateImpl(private val context: Context) : ClosePlateDelegate {

    override fun isPlateClosed(messageId: String, threadId: String?): Boolean =
        PlateStatePreference(context, messageId).isHidden() || threadId != null && PlateStatePreference(context, threadId).isHidden()
}
