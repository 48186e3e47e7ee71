/*
 * Keeps a list of accounts up to date. It rebuilds the list when asked, when the mailbox context
 * changes, and when mailbox-profile or mail-message content changes. Each rebuild creates one
 * ProfileWrapper per account and posts them, together with the current login, on accountsChannel.
 * The interactor attaches to the DataManager in onCreate and detaches in onDestroy, so context and
 * content updates reach it only between those two calls. Every rebuild goes through
 * InteractorAccessor.runWithAccess.
 */
package ru.pelraro.interactor

import ru.pelraro.data.dao.ContentObserver
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.adapter.ProfileWrapper

class LoadAccountsInteractorImpl(
    private val dataManager: DataManager,
    private val accessor: InteractorAccessor
) : Interactor(), LoadAccountsInteractor,
    ContentObserver,
    DataManager.ContextChangedListener {

    private fun loadAccounts() {
        // runWithAccess receives two callbacks. The first posts Cancelled on loadingChannel and
        // returns true. The second reads the data and posts it.
        accessor.runWithAccess({
            loadingChannel.postValue(LoadAccountsInteractor.LoadingEvent.Cancelled)
            true
        }) {
            accountsChannel.postValue(
                LoadAccountsInteractor.AccountsState(
                    dataManager.mailboxContext.profile.login,
                    dataManager.accounts.map { profile ->
                        buildProfileWrapper(profile)
                    }
                )
            )
        }
    }

    private fun buildProfileWrapper(profile: MailboxProfile): ProfileWrapper {
        // with makes the login string the receiver, so every DataManager lookup below is keyed by
        // that login.
        return with(profile.login) {
            ProfileWrapper(
                profile,
                dataManager.resolveAccountName(this),
                dataManager.getAccountUnreadCount(this),
                dataManager.hasPinCode(this),
                dataManager.isAccountActive(this),
                dataManager.isPushEnabled(this),
                dataManager.resolveFolderId(this)
            )
        }
    }

    /**
     * Both channels are initialized at construction, before onCreate registers the listeners that
     * can call loadAccounts.
     */
    override val accountsChannel: DataChannel<LoadAccountsInteractor.AccountsState> = dataChannel()
    override val loadingChannel: DataChannel<LoadAccountsInteractor.LoadingEvent> = eventChannel()

    override fun reloadAccounts() {
        loadAccounts()
    }

    /**
     * The context argument is ignored, because loadAccounts reads dataManager.mailboxContext
     * again.
     */
    override fun onContextChanged(context: MailboxContext) {
        loadAccounts()
    }

    override fun onCreate() {
        dataManager.run {
            // Inside run the receiver is dataManager, so the qualified this is needed to register
            // the interactor itself. onDestroy removes these same two registrations.
            addContextListener(this@LoadAccountsInteractorImpl)
            registerContentObserver(this@LoadAccountsInteractorImpl)
        }
    }

    override fun onDestroy() {
        dataManager.run {
            removeContextListener(this@LoadAccountsInteractorImpl)
            unregisterContentObserver(this@LoadAccountsInteractorImpl)
        }
    }

    override fun getContentTypes(): Array<String> {
        return arrayOf(
            MailboxProfile.CONTENT_ITEM_TYPE,
            MailboxProfile.CONTENT_TYPE,
            MailMessage.CONTENT_ITEM_TYPE,
            MailMessage.CONTENT_TYPE
        )
    }

    override fun onContentChanged() {
        loadAccounts()
    }
}
