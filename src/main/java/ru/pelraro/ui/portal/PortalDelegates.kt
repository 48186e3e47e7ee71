package ru.pelraro.ui.portal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.Permission
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.performance.tracker.dependencies.PerformanceTrackerActivityEntryPoint
import ru.pelraro.ui.EditModeTutorialListener
import ru.pelraro.ui.MailsFragmentListener
import ru.pelraro.ui.NavDrawerResolver
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.SearchActivity
import ru.pelraro.ui.SlideStackActivity
import ru.pelraro.ui.base.AccessPresenter
import ru.pelraro.ui.base.BaseErrorResolver
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent
import ru.pelraro.ui.fragments.mailbox.SearchMailsFragment
import ru.pelraro.ui.fragments.tutorial.editmode.EditModeTutorialProvider
import ru.pelraro.ui.fragments.view.toolbar.base.ToolbarManager
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration
import ru.pelraro.ui.navigation.DrawerDelegate
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.uikit.animation.ToolBarAnimator
import ru.pelraro.uikit.animation.ToolbarLayoutAction

/** The portal's drawers are its bottom sheets: one is open while any of them is shown. */
class DrawerDelegateImpl(private val navigator: PortalAppHost.BottomSheetNavigatorImpl) : DrawerDelegate {
    override fun isOpened(): Boolean = navigator.shownTags().any { it in DRAWERS }

    override fun close() {
        navigator.shownTags().filter { it in DRAWERS }.forEach { navigator.hide(it) }
    }

    companion object {
        val DRAWERS = listOf("folders_drawer", "actions_drawer", "account_drawer")
    }
}

/** Closes the portal's drawers; a state change of the drawers redraws them only with animation on request. */
class NavDrawerResolverImpl(
    private val drawerDelegate: DrawerDelegate,
    private val navigator: PortalAppHost.BottomSheetNavigatorImpl,
) : NavDrawerResolver {
    override fun closeNavDrawer() {
        drawerDelegate.close()
    }

    override fun onNavDrawerStateChanged(b: Boolean?) {
        if (!drawerDelegate.isOpened()) navigator.shownTags().forEach { if (it in DrawerDelegateImpl.DRAWERS) navigator.hide(it) }
    }
}

/** No edit-mode tutorial in the portal. */
class EmptyEditModeTutorialListener : EditModeTutorialListener

/** No edit-mode tutorial in the portal. */
class EmptyEditModeTutorialProvider : EditModeTutorialProvider

/** The portal's toolbar does not hide while a list scrolls: requests are ignored, the toolbar always shows. */
class EmptyInnerScrollLListenerDelegate : ToolBarAnimator.InnerScrollListenerDelegateImpl() {
    override fun shouldShowToolbar(): Boolean = true
}

/** The portal's toolbar stays shown; its animator does nothing. */
class EmptyToolbarAnimator : ToolBarAnimator {
    override fun showToolbar(visible: Boolean, animate: Boolean) {}
    override fun isToolbarVisible(): Boolean = true
    override fun getToolbarHeight(): Int = 0
    override fun addLayoutAction(action: ToolbarLayoutAction) {}
    override fun refresh() {}
}

/**
 * The screen's answers to access errors: a refused permission or a failure is told in a dialog, a
 * folder whose password was not given goes back to the inbox (folder 0).
 */
class ErrorResolverImpl(private val activity: FragmentActivity) : BaseErrorResolver {
    override fun onPermissionsDenied(permissions: List<Permission>?) {
        show(activity.getString(R.string.permissions_denied, permissions.orEmpty().joinToString()))
    }

    override fun onBaseError() {
        show(activity.getString(R.string.network_error))
    }

    override fun onFolderError(folder: MailBoxFolder?) {
        show(activity.getString(R.string.network_error))
    }

    override fun onFolderLoginCancelled(folder: MailBoxFolder) {
        CommonDataManager.from(activity).setFolderId(0L)
    }

    private fun show(message: String) {
        if (!activity.isFinishing) AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}

/**
 * The portal's side of the mail list: a mail the list opens goes to the read screen through the
 * access presenter (on a wide screen, beside the list on the slide-stack screen); the list is ready once its first
 * page loaded.
 */
class MailsFragmentListenerImpl(
    private val activity: Activity,
    private val accessPresenter: AccessPresenter,
) : MailsFragmentListener {
    private var loaded = false
    private var firstPageReported = false
    private var lastEvent: GetMessageEvent? = null

    /** The list's first page goes to the performance tracker (the start-to-mails metric). */
    override fun onPageLoaded() {
        loaded = true
        if (!firstPageReported) {
            firstPageReported = true
            PerformanceTrackerActivityEntryPoint.getTracker(activity).onPortalMailsLoaded(System.currentTimeMillis())
        }
    }

    override fun handleGetMessageEvent(event: GetMessageEvent) {
        lastEvent = event
        accessPresenter.checkAccess()
        if (!accessPresenter.hasAccess()) {
            return
        }
        lastEvent = null
        if (SlideStackActivity.isSlideStackEnabled(activity)) {
            // a wide screen reads beside the list: the read screen there only hands its mail back (ReadActivity.onBecameTop)
            activity.startActivity(Intent(activity, SlideStackActivity::class.java).putExtra("selected_mail", event.headerInfo))
        } else {
            activity.startActivityForResult(ReadFolderActivity.createIntent(activity, event.headerInfo), RequestCode.READ_MAIL.id())
        }
    }

    override fun isMailsFragmentReady(): Boolean = loaded

    override fun hasMailsFragmentPending(): Boolean = lastEvent != null

    override fun onMailsFragmentRefresh() {
        loaded = false
    }

    override fun onFolderLoginCancelled(folder: MailBoxFolder) {
        CommonDataManager.from(activity).setFolderId(0L)
    }
}

/**
 * Applies the account and folder of the data manager's mailbox context to the screen: an account
 * that is no longer signed in cannot be used.
 */
class ChangeMailboxContextDelegate(private val activity: Activity, private val dataManager: CommonDataManager) {

    @Throws(AccessibilityException::class)
    fun applyMailboxContext() {
        val context = dataManager.mailboxContext
        val login = context.profile?.login ?: throw AccessibilityException("No account")
        if (!ru.pelraro.logic.content.impl.BaseMailboxContext.isLoggedIn(activity, login)) {
            throw AccessibilityException("Not signed in: $login")
        }
        activity.title = login
    }
}

/**
 * The portal toolbar's look for its app, applied when the app host puts the toolbar up: the action
 * bar shows the title of the mail list, and the search action only when search is on; a query
 * typed there opens the search screen.
 */
class PortalToolbarThemeAnimator(
    private val actionBar: ActionBar,
    private val configuration: ThemeToolbarConfiguration,
    private val toolbarManager: ToolbarManager,
    val isSearchEnabled: Boolean,
) {
    fun apply() {
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayShowCustomEnabled(isSearchEnabled)
        if (isSearchEnabled) {
            val context = actionBar.themedContext
            actionBar.customView = SearchView(context).apply {
                id = R.id.portal_toolbar_search
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        context.startActivity(Intent(context, SearchActivity::class.java)
                            .putExtra(SearchMailsFragment.EXTRA_SEARCH_QUERY, query))
                        return true
                    }

                    override fun onQueryTextChange(newText: String) = false
                })
            }
        }
        toolbarManager.refresh()
    }
}

/**
 * Keeps the web view's error dialog of the screen: shown again after a restart until it is
 * dismissed.
 */
class WebViewErrorDialogDelegate(private val activity: FragmentActivity, savedInstanceState: Bundle?) {
    private var errorShown = savedInstanceState?.getBoolean(KEY_ERROR) ?: false
    private var dialog: AlertDialog? = null

    fun showErrorDialog() {
        errorShown = true
        onStart()
    }

    fun dismissErrorDialog() {
        errorShown = false
        dialog?.dismiss()
        dialog = null
    }

    fun onStart() {
        if (errorShown && dialog == null) {
            dialog = AlertDialog.Builder(activity).setMessage(R.string.network_error)
                .setOnDismissListener { dismissErrorDialog() }.show()
        }
    }

    fun onPause() {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
        dialog = null
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_ERROR, errorShown)
    }

    companion object {
        private const val KEY_ERROR = "web_view_error_shown"
    }
}
