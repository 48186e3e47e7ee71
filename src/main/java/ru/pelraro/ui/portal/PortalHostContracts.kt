package ru.pelraro.ui.portal

import ru.pelraro.ui.navigation.DrawerDelegate

/** A screen that hosts the portal's apps: its app host and drawers. */
interface PortalHostProvider {
    fun getAppHost(): PortalAppHost
    fun getDrawerDelegate(): DrawerDelegate
}

/** What the bottom bar asks of its screen: the unread counter, the drawers it opens. */
interface BottomBarUpdater {
    fun updateBottomCounter(counter: Long)
    fun onDrawerTypeChanged(drawerType: DrawerType)
    fun showFoldersDrawer()
    fun showAccountsDrawer()
    fun showActionsDrawer()
}

/** A screen whose portal toolbar is built again on request. */
interface ToolbarUpdater {
    fun refreshToolbar()
}

/** The drawer that the bottom bar's navigation button opens. */
enum class DrawerType { FOLDERS, ACCOUNTS }
