package ru.pelraro.ui.portal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import ru.pelraro.portal.app.adapter.TabAppAdapter
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.portal.kit.apphost.InternalAppHost
import ru.pelraro.portal.kit.backdrop.BackDropDelegate

/**
 * Shows the portal kit's tab apps in the host screen: the shown app's fragment (its
 * fragmentCreator) in the content container, its toolbar above it, and tells the listeners when an
 * app's fragment is created, shown or destroyed. Bottom sheets (drawers) go through
 * [getBottomSheetNavigator].
 */
class PortalAppHost(private val activity: FragmentActivity) : InternalAppHost {

    private val listeners = mutableListOf<InternalAppHost.TabAppAdapterChangedListener>()
    private val hiddenApps = mutableSetOf<String>()
    private val bottomSheetNavigator = BottomSheetNavigatorImpl(activity)
    private var currentAdapter: TabAppAdapter? = null
    private val toolbarAnimators = mutableMapOf<String, PortalToolbarThemeAnimator>()
    private val toolbarViews = mutableMapOf<String, View>()

    val apps: List<TabAppAdapter>
        get() = PortalKit.apps.filter { it.adapterId !in hiddenApps }

    fun getBottomSheetNavigator(): BottomSheetNavigatorImpl = bottomSheetNavigator

    fun getBackDropDelegate(): BackDropDelegate? = null

    fun getCurrentTab(): Tab = Tab(currentAdapter)

    override fun addTabAppAdapterChangedListener(listener: InternalAppHost.TabAppAdapterChangedListener) {
        listeners += listener
    }

    override fun removeTabAppAdapterChangedListener(listener: InternalAppHost.TabAppAdapterChangedListener) {
        listeners -= listener
    }

    /** Hides or shows the tab of the app [appId]; a hidden app that is shown goes back to the first visible one. */
    fun setAppVisibility(appId: String, visible: Boolean) {
        if (visible) hiddenApps -= appId else hiddenApps += appId
        if (!visible && currentAdapter?.adapterId == appId) {
            apps.firstOrNull()?.let { showApp(it.adapterId) }
        }
    }

    /** Puts the toolbar [view] of the app [appId] above the content while that app is shown. */
    fun setToolbar(appId: String, view: View, animator: PortalToolbarThemeAnimator) {
        toolbarAnimators[appId] = animator
        toolbarViews[appId] = view
        if (currentAdapter?.adapterId != appId) return
        val container = activity.findViewById<ViewGroup>(R.id.portal_toolbar_container) ?: return
        container.removeAllViews()
        container.addView(view)
        animator.apply()
    }

    /**
     * Shows the app [appId] (or the first app when none has that id): its fragment is made once and
     * kept under the app id; the one shown before is hidden.
     */
    fun showApp(appId: String?) {
        val adapter = apps.firstOrNull { it.adapterId == appId } ?: apps.firstOrNull() ?: return
        val fragmentManager = activity.supportFragmentManager
        val previous = currentAdapter?.let { fragmentManager.findFragmentByTag(it.adapterId) }
        var fragment = fragmentManager.findFragmentByTag(adapter.adapterId)
        val transaction = fragmentManager.beginTransaction()
        if (previous != null && previous !== fragment) transaction.hide(previous)
        val created = fragment == null
        if (fragment == null) {
            fragment = adapter.fragmentCreator
            transaction.add(R.id.portal_app_container, fragment, adapter.adapterId)
        } else {
            transaction.show(fragment)
        }
        currentAdapter = adapter
        val toolbar = toolbarViews[adapter.adapterId]
        val toolbarAnimator = toolbarAnimators[adapter.adapterId]
        if (toolbar != null && toolbarAnimator != null) {
            setToolbar(adapter.adapterId, toolbar, toolbarAnimator)
        } else {
            activity.findViewById<ViewGroup>(R.id.portal_toolbar_container)?.removeAllViews()
        }
        PortalKit.appHost.show(adapter.adapterId, null)
        if (created) listeners.toList().forEach { it.onAppFragmentCreated(adapter.adapterId, fragment) }
        transaction.commitNow()
        listeners.toList().forEach { it.onAppFragmentShown(adapter.adapterId, fragment) }
    }

    /** The app [appId]'s settings changed. */
    fun notifyAppUpdated(appId: String) {
        listeners.toList().forEach { it.onAppUpdated(appId) }
    }

    /** The host is going away: each app's fragment is destroyed with it. */
    fun onDestroy() {
        PortalKit.apps.forEach { app ->
            activity.supportFragmentManager.findFragmentByTag(app.adapterId)?.let { fragment ->
                listeners.toList().forEach { it.onAppFragmentDestroyed(app.adapterId, fragment) }
            }
        }
    }

    /**
     * The apps bar of the host: an item per app (its name, in a super_app_item_image_container_root), a tap shows
     * the app.
     */
    class AppsBarAdapter(private val host: PortalAppHost) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = host.apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.super_app_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val app = host.apps[position]
            holder.itemView.findViewById<TextView>(R.id.super_app_item_name).text =
                if (app.getNameRes() != 0) holder.itemView.context.getString(app.getNameRes()) else app.adapterId
            holder.itemView.setOnClickListener { host.showApp(app.adapterId) }
        }
    }

    /** The tab that is shown. */
    class Tab(private val adapter: TabAppAdapter?) {
        fun getAdapter(): TabAppAdapter? = adapter
    }

    /** Shows bottom sheets (the drawers) over the host, each under its tag; back closes the last one shown. */
    class BottomSheetNavigatorImpl(private val activity: FragmentActivity) {

        private val plainSheetTags = mutableSetOf<String>()

        private val backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                val tag = shownTags().lastOrNull()
                if (tag != null) {
                    hide(tag)
                } else {
                    isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                }
                isEnabled = shownTags().isNotEmpty()
            }
        }

        init {
            activity.onBackPressedDispatcher.addCallback(backCallback)
        }

        fun show(fragment: Fragment, tag: String) {
            val fragmentManager = activity.supportFragmentManager
            if (isShown(tag)) return
            backCallback.isEnabled = true
            if (fragment is DialogFragment) {
                fragment.showNow(fragmentManager, tag)
            } else {
                plainSheetTags += tag
                fragmentManager.beginTransaction().add(fragment, tag).commitNow()
            }
        }

        fun findFragment(tag: String): Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)

        fun isShown(tag: String): Boolean = findFragment(tag)?.isAdded == true

        /** Closes the bottom sheet under [tag]; false when none is shown. */
        fun hide(tag: String): Boolean {
            val fragment = findFragment(tag) ?: return false
            plainSheetTags -= tag
            if (fragment is DialogFragment) fragment.dismissNow()
            else activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            return true
        }

        /** The tags of the bottom sheets that are shown. */
        fun shownTags(): List<String> = activity.supportFragmentManager.fragments
            .filter { (it is DialogFragment || it.tag in plainSheetTags) && it.isAdded }.mapNotNull { it.tag }
    }
}
