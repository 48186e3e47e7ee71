package ru.pelraro.portal.kit.theme

import androidx.annotation.ColorInt

/**
 * A theme of the portal: its name and the colour of the host screen's background.
 */
open class ThemeBean(val name: String, @ColorInt val backgroundColor: Int)

/** A theme that the user picked instead of the default one. */
class CustomTheme(name: String, @ColorInt backgroundColor: Int) : ThemeBean(name, backgroundColor)
