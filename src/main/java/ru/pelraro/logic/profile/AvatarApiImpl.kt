package ru.pelraro.logic.profile

import android.content.Context
import ru.pelraro.logic.content.MailboxContext

/**
 * The mail API's requests for the account's avatar, run for [mailboxContext] through [authOperationExecutor].
 */
class AvatarApiImpl(
    private val context: Context,
    private val mailboxContext: MailboxContext,
    private val authOperationExecutor: AuthOperationExecutor,
)
