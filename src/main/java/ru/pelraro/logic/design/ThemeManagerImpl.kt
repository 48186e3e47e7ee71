package ru.pelraro.logic.design

import android.content.Context
import android.graphics.Color
import androidx.preference.PreferenceManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.portal.kit.theme.ThemeBean
import java.lang.ref.WeakReference

/**
 * The accounts' themes, kept in the preferences ("theme_<login>"): "default" unless the user picked
 * another; a picked one is a [CustomTheme].
 */
class ThemeManagerImpl(private val context: Context) : ThemeManager {

    private val listeners = mutableMapOf<Background, MutableList<WeakReference<ThemeLoaderListener>>>()

    override fun getThemeName(login: String): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString("theme_$login", DEFAULT) ?: DEFAULT

    override fun addListener(background: Background, listener: WeakReference<ThemeLoaderListener>) {
        listeners.getOrPut(background) { mutableListOf() } += listener
    }

    override fun loadTheme(background: Background, listener: WeakReference<ThemeLoaderListener>) {
        val login = CommonDataManager.from(context).mailboxContext.profile?.login
        val name = login?.let { getThemeName(it) } ?: DEFAULT
        val bean = if (name == DEFAULT) ThemeBean(name, Color.WHITE) else CustomTheme(name, Color.LTGRAY)
        listener.get()?.onThemeChanged(bean)
    }

    companion object {
        const val DEFAULT = "default"
    }
}
