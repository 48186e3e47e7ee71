package ru.pelraro.logic.content.feature.features

import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On for a mailbox served by the mail web API, whose privacy policy the user accepts; not for one reached over IMAP.
 */
class PrivacyPolicyFeature private constructor() : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean =
        !ImapFeature.isEnabled(context)

    companion object {
        @JvmField
        val KEY = PrivacyPolicyFeature()
    }
}
