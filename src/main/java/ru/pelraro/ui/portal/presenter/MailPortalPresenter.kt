/*
 * Watches the mailbox context for a change of account, judged by the profile's login, and answers
 * each real change by telling the view to drop its access state and web error and rebuild its
 * accounts drawer. The presenter registers itself with the data manager as soon as it is built,
 * and unregisters in onDestroy, which runs by itself only when the view is a LifecycleOwner.
 */
package ru.pelraro.ui.portal.presenter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.stories.ui.stack.StoriesActionListener

/**
 * The portal screen's presenter: when the account of the mailbox context changes, the screen drops
 * its access state and web error and rebuilds its accounts drawer; it stops listening when the
 * screen is destroyed.
 */
interface MailPortalPresenter {

    fun onDestroy()

    interface View {
        fun updateMailAppVisibility(b: Boolean)
        fun openSingleMailApp(appId: String)
        fun setupBottomToolbar()
        fun showMessageSnackbar(message: String)
        fun resetAccessPresenter()
        fun createStoriesActionListener(): StoriesActionListener
        fun refreshAccountsDrawer()
        fun clearWebViewError()
        fun canNavigateBack(): Boolean
        fun getOrientation(): Int
    }
}

class MailPortalPresenterImpl(
    private val dataManager: CommonDataManager,
    private val view: MailPortalPresenter.View,
) : MailPortalPresenter, DataManager.ContextChangedListener {

    /**
     * Seeded at construction, so a later notification with the same login does nothing; null
     * stands for a context without a profile.
     */
    private var login: String? = dataManager.mailboxContext.profile?.login

    init {
        dataManager.addContextListener(this)
        (view as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            // A view that is not a LifecycleOwner must call onDestroy itself, or the presenter
            // stays registered with the data manager.
            override fun onDestroy(owner: LifecycleOwner) = this@MailPortalPresenterImpl.onDestroy()
        })
    }

    override fun onContextChanged(mailboxContext: MailboxContext) {
        val newLogin = mailboxContext.profile?.login
        // A change to or from no profile also counts: null then "a" resets the view, while "a"
        // then "a" again does nothing.
        if (newLogin != login) {
            // Updated before the view calls, so every later notification is compared with the new
            // account.
            login = newLogin
            view.resetAccessPresenter()
            view.clearWebViewError()
            view.refreshAccountsDrawer()
        }
    }

    override fun onDestroy() {
        dataManager.removeContextListener(this)
    }
}
