package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * Fast replies under a read mail: on when the configuration offers deeplink smart replies; the
 * caller hands in a Context.
 */
object FastReplyFeature : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return ConfigurationRepository.from(appContext).configuration.isDeeplinkSmartRepliesEnabled
    }
}
