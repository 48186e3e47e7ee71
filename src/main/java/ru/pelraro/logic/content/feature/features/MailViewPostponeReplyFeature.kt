package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when a read mail reports itself ready only after its body is drawn (the configuration's
 * mail_view_postpone_reply_show); the caller hands in a Context.
 */
object MailViewPostponeReplyFeature : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return ConfigurationRepository.from(appContext).configuration.isMailViewPostponeReplyShow
    }
}
