package ru.pelraro.logic.content.feature.features

import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when a mail page loads under the null web view host: for accounts of an external (non-native) transport, whose
 * pages must not share the mail host's cookies.
 */
class NullWebViewBaseUrlFeature private constructor() : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean = context.transportType == MailboxProfile.TransportType.IMAP

    companion object {
        @JvmField
        val FEATURE = NullWebViewBaseUrlFeature()
    }
}
