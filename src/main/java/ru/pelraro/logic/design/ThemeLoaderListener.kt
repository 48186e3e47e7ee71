package ru.pelraro.logic.design

import ru.pelraro.portal.kit.theme.ThemeBean

/** Hears the theme of a background loaded. */
interface ThemeLoaderListener {
    fun onThemeChanged(bean: ThemeBean)
    fun applyBackgroundThemeOnUiThread()
}
