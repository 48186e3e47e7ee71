package ru.pelraro.ui.portal

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import ru.pelraro.logic.content.DataManager
import ru.pelraro.portal.apps.bar.model.SuperAppItem
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.portal.kit.single.SingleMailAppActivity
import ru.pelraro.portal.kit.theme.ThemeBean
import ru.pelraro.snackbar.SnackbarUpdater
import ru.pelraro.stories.ui.stack.StoriesStackViewModel
import ru.pelraro.ui.bottomsheet.StatusBarIconManager

/**
 * The portal kit's host screen: its layout (the content container of the tab apps, the toolbar
 * container, the bottom bar with the apps bar, the snackbar coordinator), the app host that shows the tab apps, the
 * bottom bar and the theme of the portal. The app host is usable before onCreate; the app that the
 * intent names (else the portal's home app) is shown once the screen is created.
 */
abstract class PortalHostActivity : AppCompatActivity(), PortalHostProvider, DataManager.LogoutAccountAsyncListener {

    private val portalAppHost by lazy { PortalAppHost(this) }
    private val portalBottomBar by lazy { BottomBar(this) }
    private val portalThemeController by lazy { ThemeController(this) }
    private val statusBarIconManager by lazy { StatusBarIconManager(window) }

    override fun getAppHost(): PortalAppHost = portalAppHost

    fun getBottomBar(): BottomBar = portalBottomBar

    fun getBottomSheetNavigatorImpl(): PortalAppHost.BottomSheetNavigatorImpl = portalAppHost.getBottomSheetNavigator()

    fun getThemeController(): ThemeController = portalThemeController

    fun obtainStatusBarIconManager(): StatusBarIconManager = statusBarIconManager

    fun getCurrentTab(): PortalAppHost.Tab = portalAppHost.getCurrentTab()

    /** The app at [position] in the apps bar. */
    suspend fun getSuperAppItem(position: Int): SuperAppItem? =
        portalAppHost.apps.getOrNull(position)?.let { SuperAppItem(it.adapterId) }

    /** Shows the stories stack's state above the content (its stack view is not in the layout). */
    open fun updateStories(state: StoriesStackViewModel.State) {
        findViewById<View>(R.id.portal_content_container)?.contentDescription = state.toString()
    }

    /** The snackbar host of the screen, made once its layout is set. */
    abstract fun createSnackbarUpdater(): SnackbarUpdater

    /** The sync of the screen resumed (each resume). */
    open fun onSyncResume() {}

    override fun onAsyncLogoutStarted() {
        getBottomBar().hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.portal_activity)
        createSnackbarUpdater()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.portal_apps_bar)?.apply {
            layoutManager = LinearLayoutManager(this@PortalHostActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = PortalAppHost.AppsBarAdapter(portalAppHost)
        }
        portalAppHost.showApp(intent.getStringExtra(SingleMailAppActivity.EXTRA_APP_ID) ?: PortalKit.appHost.currentAppId)
    }

    override fun onResume() {
        super.onResume()
        onSyncResume()
    }

    override fun onDestroy() {
        portalAppHost.onDestroy()
        super.onDestroy()
    }

    /** The bottom bar of the portal (the apps' tabs and the mail tab's actions). */
    class BottomBar(private val activity: AppCompatActivity) {
        private fun view(): View? = activity.findViewById(R.id.coordinator_bottom_app_bar)
        fun show() { view()?.visibility = View.VISIBLE }
        fun hide() { view()?.visibility = View.GONE }
        fun isShown(): Boolean = view()?.visibility == View.VISIBLE
    }

    /** Applies the portal's theme to the host: its background colour. */
    class ThemeController(private val activity: AppCompatActivity) {
        var theme: ThemeBean? = null
            private set

        fun setTheme(bean: ThemeBean) {
            theme = bean
            activity.findViewById<View>(R.id.app_kit_root_view)?.setBackgroundColor(bean.backgroundColor)
        }
    }
}
