/*
 * Wires the bar's buttons to the updater and keeps the unread counter and drawer type. Both
 * survive recreation: saveState writes them, and init reads that bundle back before setup wires
 * the views. setBottomBar must come before onResume for the bar to be shown.
 * playMiddleActionAnimation tells the listeners that an animation starts, rotates the new button,
 * and tells them again when it ends.
 */
package ru.pelraro.ui.fragments.view.toolbar.bottom

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.my.mail.R
import ru.pelraro.config.Configuration
import ru.pelraro.presenter.PresenterFactory
import ru.pelraro.ui.FadeListener
import ru.pelraro.ui.NavDrawerResolver
import ru.pelraro.ui.fragments.view.toolbar.bottom.middleAction.MiddleActionAnimation
import ru.pelraro.ui.fragments.view.toolbar.bottom.middleAction.MiddleActionAnimationListener
import ru.pelraro.ui.navigation.DrawerDelegate
import ru.pelraro.ui.portal.AccountSelectionDelegate
import ru.pelraro.ui.portal.BottomBarUpdater
import ru.pelraro.ui.portal.DrawerType
import ru.pelraro.ui.portal.PortalAppHost
import ru.pelraro.ui.portal.PortalHostActivity

/**
 * The mail tab's bottom bar: the folders button (or accounts, by the drawer type), the middle
 * "new" action, the accounts button and the unread counter. Back closes an open drawer first.
 */
class BottomToolBar(
    private val activity: Activity,
    private val updater: BottomBarUpdater,
    private val drawerDelegate: DrawerDelegate,
) {
    /**
     * Read at each click of the folders button, so a change takes effect without wiring the views
     * again.
     */
    private var drawerType = DrawerType.FOLDERS
    /**
     * Zero or less shows as empty text.
     */
    private var counter = 0L
    private val listeners = mutableListOf<MiddleActionAnimationListener>()
    /**
     * Null until setBottomBar; until then onResume skips showing it.
     */
    private var bottomBar: PortalHostActivity.BottomBar? = null

    fun setBottomBar(bottomBar: PortalHostActivity.BottomBar) {
        this.bottomBar = bottomBar
    }

    fun init(activity: Activity, navDrawerResolver: NavDrawerResolver, coordinator: () -> CoordinatorLayout?, savedInstanceState: Bundle?, appHost: PortalAppHost) {
        // A bundle without these keys gives 0 and the first DrawerType constant.
        savedInstanceState?.let {
            counter = it.getLong(KEY_COUNTER)
            // Stored by ordinal, so reordering the DrawerType constants changes what old saved
            // states restore to.
            drawerType = DrawerType.values()[it.getInt(KEY_DRAWER_TYPE)]
        }
        setup(activity, navDrawerResolver, appHost)
    }

    fun setup(activity: Activity, navDrawerResolver: NavDrawerResolver, appHost: PortalAppHost) {
        // Each view is looked up with ?., so a layout that lacks a button just has no listener for
        // it.
        activity.findViewById<View>(R.id.bottom_bar_folders)?.setOnClickListener {
            if (drawerType == DrawerType.FOLDERS) updater.showFoldersDrawer() else updater.showAccountsDrawer()
        }
        activity.findViewById<View>(R.id.bottom_bar_new)?.setOnClickListener { updater.showActionsDrawer() }
        activity.findViewById<View>(R.id.bottom_bar_accounts)?.setOnClickListener { updater.showAccountsDrawer() }
        showCounter()
    }

    fun setDrawerType(drawerType: DrawerType) {
        this.drawerType = drawerType
    }

    fun setCounter(counter: Long) {
        this.counter = counter
        showCounter()
    }

    private fun showCounter() {
        // For example, 5 shows "5" and 0 shows "".
        activity.findViewById<TextView>(R.id.bottom_bar_counter)?.text = if (counter > 0) counter.toString() else ""
    }

    /** Back closes an open drawer. */
    fun onBackPressed(): Boolean {
        // Returns false so the caller handles back itself when no drawer is open.
        if (!drawerDelegate.isOpened()) return false
        drawerDelegate.close()
        return true
    }

    fun addMiddleActionAnimationListener(listener: MiddleActionAnimationListener) {
        listeners += listener
    }

    fun removeMiddleActionAnimationListener(listener: MiddleActionAnimationListener) {
        listeners -= listener
    }

    fun playMiddleActionAnimation(animation: MiddleActionAnimation) {
        // Iterates over a copy, so a listener may remove itself during its callback.
        listeners.toList().forEach { it.onAnimationStart(animation) }
        // The rotation is relative, so each play adds 90 degrees. If the new button is missing,
        // listeners get the start but never the end.
        activity.findViewById<View>(R.id.bottom_bar_new)?.animate()?.rotationBy(90f)?.withEndAction {
            listeners.toList().forEach { it.onAnimationEnd(animation) }
        }
    }

    fun onResume() {
        bottomBar?.show()
        // Redraws the counter on every resume.
        showCounter()
    }

    fun onDestroy() {
        // Drops all animation listeners.
        listeners.clear()
    }

    fun saveState(outState: Bundle) {
        outState.putLong(KEY_COUNTER, counter)
        outState.putInt(KEY_DRAWER_TYPE, drawerType.ordinal)
    }

    companion object {
        private const val KEY_COUNTER = "bottom_bar_counter"
        private const val KEY_DRAWER_TYPE = "bottom_bar_drawer_type"
    }
}

/** Makes the screen's bottom bar. */
class BottomToolBarFactory(private val activity: Activity) {
    fun create(
        accountSelectionDelegate: AccountSelectionDelegate,
        fadeListener: FadeListener,
        presenterFactory: PresenterFactory,
        drawerDelegate: DrawerDelegate,
        updater: BottomBarUpdater,
        configuration: Configuration,
    ): BottomToolBar = BottomToolBar(activity, updater, drawerDelegate)
}
