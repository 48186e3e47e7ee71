package ru.pelraro.logic.content.impl

import android.content.Context
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.entities.MailboxProfileUtils
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.ActionBuilder
import ru.pelraro.logic.content.DataManager

/**
 * The checks a screen's action runs first: the mailbox context has a signed-in account, one whose
 * session the server did not refuse (a refused one has its password cleared, see
 * OnAuthorizedCommandCompleted); a refused one (or none at all) is told to the access callback (the
 * sign-in dialog, or the sign-in screen) and stops the action.
 */
class ActionBuilderImpl(private val context: Context, private val dataManager: DataManager) : ActionBuilder {

    private var holder: AccessCallBackHolder? = null

    fun withAccessCallBack(holder: AccessCallBackHolder): ActionBuilderImpl = apply { this.holder = holder }

    @Throws(AccessibilityException::class)
    fun performChecks() {
        val profile = (dataManager as? CommonDataManager)?.mailboxContext?.profile
        if (profile == null) {
            holder?.onAuthDenied(null)
            throw AccessibilityException("No account in the mailbox context")
        }
        if (MailboxProfileUtils.isUnauthorized(profile.login, Authenticator.getAccountManagerWrapper(context))) {
            holder?.onAuthDenied(profile)
            throw AccessibilityException("Not signed in: ${profile.login}")
        }
    }
}
