/*
 * Contract for icon settings: observable section state and item list, the current selection,
 * selection by item or id, a suspending section load, and screen shown/closed events.
 */
package ru.pelraro.gamification.settings.view

import kotlinx.coroutines.flow.StateFlow

internal interface IconSettingsInteractor {
    val sectionState: StateFlow<IconSectionState>
    val iconItems: StateFlow<List<IconItem>>
    val isAllIconsAvailable: Boolean
    val selectedIcon: IconLauncher
    fun selectIcon(icon: IconItem)
    fun selectIconById(iconId: Int)
    suspend fun loadSection()
    fun onScreenShown()
    fun onSettingsClosed()
}
