package ru.pelraro.ui

import android.app.Activity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.portal.kit.backdrop.BackDropDelegate
import ru.pelraro.ui.fragments.tutorial.editmode.EditModeTutorialProvider

/** Told that choosing an account was given up. */
interface AccountCanceledListener {
    fun onAccountsSelectionCleared()
}

/** Told that an account was picked or added. */
interface AccountSelectionListener {
    fun onProfileSelected(mailboxProfile: MailboxProfile)
    fun onProfileAdded(mailboxProfile: MailboxProfile)
}

/** A screen whose portal backdrop can be collapsed. */
interface BackDropDelegateResolver {
    fun getBackDropDelegate(): BackDropDelegate?
}

/** A screen that lends its coordinator layout (snackbars, bottom sheets). */
interface CoordinatorLayoutResolver {
    fun getCoordinatorLayout(): CoordinatorLayout?
}

/** Hears the edit-mode tutorial's steps. */
interface EditModeTutorialListener

/** A screen that runs the edit-mode tutorial. */
interface EditModeTutorialResolver {
    fun getEditModeTutorialListener(): EditModeTutorialListener
    fun getEditModeTutorialProvider(): EditModeTutorialProvider
}

/** Hears the screen's content fade out and in (an account switch). */
interface FadeListener {
    fun onFadeStart()
    fun onFadeEnd()
}

/** Fades the screen's content out while the account is switched, and in again. */
class FadeDelegate(private val activity: Activity) : FadeListener {
    override fun onFadeStart() {
        activity.findViewById<android.view.View>(android.R.id.content)?.alpha = 0.5f
    }

    override fun onFadeEnd() {
        activity.findViewById<android.view.View>(android.R.id.content)?.alpha = 1f
    }
}

/** Told that the folders list picked a folder. */
interface FoldersFragmentListener {
    fun onFolderChanged(folder: Long)
}

/** Opens and closes the screen's navigation drawers. */
interface NavDrawerResolver {
    fun closeNavDrawer()
    fun onNavDrawerStateChanged(b: Boolean?)
}

/** Registers the activity with the app's screen tracking. */
object ActivityCallback {
    private val activities = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Activity, Boolean>())

    @JvmStatic
    fun from(activity: Activity): Boolean = activities.add(activity)
}
