package ru.pelraro.ui.portal

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.pelraro.auth.Authenticator
import ru.pelraro.auth.LoginActivity
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.data.entities.MailboxProfileUtils
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.AuthDialogInvoker
import ru.pelraro.logic.content.SimpleAccessor
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.AccountCanceledListener
import ru.pelraro.ui.AccountSelectionListener
import ru.pelraro.ui.dialogs.UpdateCredentialsDialog

/**
 * Switches the screen's account when one is picked in the accounts drawer (or added): the data
 * manager's account becomes the picked one and the drawer closes. An account whose sign-in has
 * expired asks for its credentials first (the sign-in dialog); the dialog's answer comes back once.
 */
class AccountSelectionDelegate(
    private val activity: FragmentActivity,
    private val canceledListener: AccountCanceledListener,
    private val authDialogInvoker: AuthDialogInvoker,
    private val simpleAccessor: SimpleAccessor,
    private val bottomSheetNavigator: PortalAppHost.BottomSheetNavigatorImpl,
    savedInstanceState: Bundle?,
) : AccountSelectionListener {

    private var pendingLogin: String? = savedInstanceState?.getString(KEY_PENDING_LOGIN)
    private var resultConsumed = false

    private val dataManager get() = CommonDataManager.from(activity)

    override fun onProfileSelected(mailboxProfile: MailboxProfile) {
        bottomSheetNavigator.hide(ACCOUNTS_DRAWER)
        if (!mailboxProfile.isValid()) {
            pendingLogin = mailboxProfile.login
            resultConsumed = false
            authDialogInvoker.showSignInDialog(mailboxProfile)
            return
        }
        simpleAccessor.access { dataManager.setAccount(mailboxProfile) }
    }

    override fun onProfileAdded(mailboxProfile: MailboxProfile) {
        onProfileSelected(mailboxProfile)
    }

    fun isResultConsumed(): Boolean = resultConsumed

    /**
     * The sign-in dialog's answer for the account [login] (the one being chosen when the dialog does not name one):
     * "Sign in" opens the sign-in screen for the account, "Sign out" signs that account out, the others drop it.
     */
    fun onUpdateCredentialsAction(action: UpdateCredentialsDialog.UpdateCredentialsActions?, login: String? = null) {
        val account = login ?: pendingLogin
        val profile = account?.let { dataManager.getAccount(it) }
        if (action == UpdateCredentialsDialog.UpdateCredentialsActions.SIGN_IN && account != null) {
            activity.startActivity(LoginActivity.intent(activity, account))
        } else if (action == UpdateCredentialsDialog.UpdateCredentialsActions.SIGN_OUT && profile != null) {
            pendingLogin = null
            dataManager.logoutProfile(profile, activity as DataManager.LogoutLastAccountListener)
        } else {
            cancelAccountSelection()
        }
    }

    fun onUpdateCredentialsCancelled() {
        canceledListener.onAccountsSelectionCleared()
    }

    fun onSignInDialogClosed() {
        resultConsumed = true
        pendingLogin = null
    }

    fun cancelAccountSelection() {
        pendingLogin = null
    }

    fun saveState(outState: Bundle) {
        outState.putString(KEY_PENDING_LOGIN, pendingLogin)
    }

    fun onDestroy() {
        pendingLogin = null
    }

    private fun MailboxProfile.isValid(): Boolean = MailboxProfileUtils.isValid(this, Authenticator.getAccountManagerWrapper(activity))

    companion object {
        private const val KEY_PENDING_LOGIN = "account_selection_pending_login"
        const val ACCOUNTS_DRAWER = "account_drawer"
    }
}
