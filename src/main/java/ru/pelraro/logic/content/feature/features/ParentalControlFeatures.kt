package ru.pelraro.logic.content.feature.features

import android.accounts.Account
import android.content.Context
import ru.pelraro.auth.Authenticator
import ru.pelraro.logic.child.ParentalMode
import ru.pelraro.logic.child.ParentalModeStorageMapper
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * On when the mailbox's account has the given parental mode; the caller hands in a Context.
 */
abstract class ParentalModeFeature(private val mode: ParentalMode) : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        val login = context.profile?.login ?: return false
        val stored = Authenticator.getAccountManagerWrapper(appContext)
            .getUserData(Account(login, "com.my.mail"), "account_key_parental_mode")
        return ParentalModeStorageMapper.fromString(stored) == mode
    }
}

/** The account is a child's under parental control. */
object ParentalControlCurrentChildFeature : ParentalModeFeature(ParentalMode.CHILD)

/** The account is a parent's that controls a child's. */
object ParentalControlCurrentParentFeature : ParentalModeFeature(ParentalMode.PARENT)
