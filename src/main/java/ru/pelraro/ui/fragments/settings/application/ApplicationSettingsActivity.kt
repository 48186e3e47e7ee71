/*
 * Builds its rows in onCreate: a threads switch, present only while an account is active, then a
 * dark-theme switch, then an icon list that starts hidden. Three coroutines on scope feed the icon
 * list: one sets its items, one follows the section state and one loads the section. They live
 * until onDestroy cancels scope.
 */
package ru.pelraro.ui.fragments.settings.application

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.pelraro.gamification.di.GamificationEntryPoint
import ru.pelraro.gamification.settings.view.IconItem
import ru.pelraro.gamification.settings.view.IconSectionAdapter
import ru.pelraro.gamification.settings.view.IconSectionState
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.settings.SettingsScreenActivity
import ru.pelraro.ui.fragments.settings.ThreadPreferenceUtils
import ru.pelraro.util.DarkThemeUtils

/**
 * The application settings: threads for the accounts (the data manager's threads option), the dark theme, and the
 * app icon section of the challenge (its interactor from the singleton bindings).
 */
class ApplicationSettingsActivity : SettingsScreenActivity(R.string.option_settings) {

    /**
     * MainScope runs on the main thread, so collectors may touch views. It is not tied to the
     * activity's lifecycle, which is why onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = CommonDataManager.from(this)
        // With no active login, the threads row is left out entirely.
        dataManager.activeLogin?.let { login ->
            addSwitchRow(R.string.settings_threads, ThreadPreferenceUtils.isThreadsEnabled(this, login)) { enabled ->
                dataManager.setThreadsOptionGlobally(login, enabled, null)
            }
        }
        val darkTheme = DarkThemeUtils(this)
        // The dark-theme state is read once, when the row is built.
        addSwitchRow(R.string.settings_dark_theme, darkTheme.getDarkThemeState().isDarkThemeEnabled) { enabled ->
            darkTheme.setDarkThemeEnabled(enabled)
        }
        addIconSection()
    }

    private fun addIconSection() {
        val interactor = EntryPointAccessors.fromApplication(this, GamificationEntryPoint::class.java).iconSettingsInteractor
        val adapter = IconSectionAdapter()
        adapter.setBindOnClickIconListener(object : IconSectionAdapter.BindOnClickIconListener {
            override fun onIconClick(item: IconItem) = interactor.selectIcon(item)
        })
        val list = RecyclerView(this).apply {
            // A fixed id lets the framework save and restore this list's view state.
            id = R.id.settings_icon_section
            layoutManager = LinearLayoutManager(this@ApplicationSettingsActivity)
            this.adapter = adapter
            // Stays hidden until sectionState emits an IconSectionState.Section; any other state
            // hides the list again.
            visibility = View.GONE
        }
        addRow(list)
        scope.launch { interactor.iconItems.collect(adapter::setItems) }
        scope.launch {
            interactor.sectionState.collect { list.visibility = if (it is IconSectionState.Section) View.VISIBLE else View.GONE }
        }
        // The load runs in its own coroutine, so the screen does not wait for it.
        scope.launch { interactor.loadSection() }
    }

    override fun onDestroy() {
        // Cancelled before super so that no collector updates the views of a destroyed screen.
        scope.cancel()
        super.onDestroy()
    }
}
