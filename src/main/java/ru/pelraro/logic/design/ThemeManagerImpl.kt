package ru.pelraro.logic.design

import android.content.Context
import android.graphics.Color
import com.my.mail.R
import androidx.preference.PreferenceManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.portal.kit.theme.CustomTheme
import ru.pelraro.portal.kit.theme.ThemeBean
import java.lang.ref.WeakReference

/**
 * The accounts' themes, kept in the preferences ("theme_<login>"): "default" unless the user picked
 * another; a picked one is a [CustomTheme]. Each theme has the colours of its definition
 * (R.array.portal_theme_names / portal_theme_backgrounds); a name without one is the default theme.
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
        val names = context.resources.getStringArray(R.array.portal_theme_names)
        val colours = context.resources.obtainTypedArray(R.array.portal_theme_backgrounds)
        val index = names.indexOf(name)
        val colour = colours.getColor(maxOf(index, 0), Color.WHITE)
        colours.recycle()
        val bean = if (name == DEFAULT || index < 0) ThemeBean(DEFAULT, colour) else CustomTheme(name, colour)
        val heard = listeners[background].orEmpty().mapNotNull { it.get() } + listOfNotNull(listener.get())
        heard.distinct().forEach { it.onThemeChanged(bean) }
    }

    companion object {
        const val DEFAULT = "default"
    }
}
