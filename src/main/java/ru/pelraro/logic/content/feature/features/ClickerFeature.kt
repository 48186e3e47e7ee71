package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when the configuration turns the link clicker on; the caller hands in a Context.
 */
object ClickerFeature : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return ConfigurationRepository.from(appContext).configuration.isClickerEnabled
    }
}
