package ru.pelraro.gamification.settings.view

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.pelraro.gamification.ChallengeRepository

/**
 * The application settings' icon section, from the challenge: shown while the config has the challenge on or once
 * it is passed; every icon is available once it is passed, before that only the classic one (the others show
 * locked). Choosing an available icon enables its launcher alias of the manifest, disables the others and keeps the
 * choice in the repository.
 */
internal class IconSettingsInteractorImpl(
    private val context: Context,
    private val challengeRepository: ChallengeRepository,
) : IconSettingsInteractor {

    private val section = MutableStateFlow<IconSectionState>(IconSectionState.NoSection)
    override val sectionState: StateFlow<IconSectionState> = section.asStateFlow()

    private val items = MutableStateFlow<List<IconItem>>(emptyList())
    override val iconItems: StateFlow<List<IconItem>> = items.asStateFlow()

    override val isAllIconsAvailable: Boolean
        get() = challengeRepository.stateFlow.value.isChallengePassed

    override val selectedIcon: IconLauncher
        get() = challengeRepository.getIconLauncher()

    override fun selectIcon(icon: IconItem) {
        if (icon.isAvailable) selectIconById(icon.icon.id)
    }

    override fun selectIconById(iconId: Int) {
        val icon = IconLauncher.fromId(iconId)
        val packageManager = context.packageManager
        packageManager.setComponentEnabledSetting(ComponentName(context, IconLauncher.getAliasById(icon.id)),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
        IconLauncher.getAliasesExcept(icon.id).forEach { alias ->
            packageManager.setComponentEnabledSetting(ComponentName(context, alias),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
        challengeRepository.selectIcon(icon.id)
        publish()
    }

    override suspend fun loadSection() {
        challengeRepository.refreshChallenge()
        publish()
    }

    private fun publish() {
        val allAvailable = isAllIconsAvailable
        if (!challengeRepository.isChallengeEnabled && !allAvailable) {
            section.value = IconSectionState.NoSection
            items.value = emptyList()
            return
        }
        val selected = selectedIcon
        section.value = IconSectionState.Section(true, selected, allAvailable)
        items.value = IconLauncher.entries.map { IconItem(it, allAvailable || it == IconLauncher.CLASSIC, it == selected) }
    }

    override fun onScreenShown() = Unit

    override fun onSettingsClosed() = Unit
}
