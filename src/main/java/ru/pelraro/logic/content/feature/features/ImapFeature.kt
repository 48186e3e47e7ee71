/*
 * Decides IMAP mode from the transport type of the mailbox context's profile.
 */
package ru.pelraro.logic.content.feature.features

import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On for a mailbox reached over IMAP.
 */
object ImapFeature : BaseMailFeature {

    /**
     * A context without a profile compares null with IMAP and yields false.
     */
    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean =
        context.profile?.transportType == MailboxProfile.TransportType.IMAP
}
