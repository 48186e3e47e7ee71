package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when a read mail offers a reminder (the configuration's important_letter_reminder.enabled); the caller
 * hands in a Context.
 */
object ReminderFeature : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return ConfigurationRepository.from(appContext).configuration.isLetterReminderEnabled
    }
}
