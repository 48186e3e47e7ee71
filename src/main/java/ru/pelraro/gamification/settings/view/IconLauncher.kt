/*
 * Catalog of launcher icons, each pairing a numeric id with a drawable, a title string and an
 * alias class. Lookups by id fall back to CLASSIC for unknown ids, so fromId and getAliasById
 * always return a value.
 */
package ru.pelraro.gamification.settings.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.pelraro.gamification.R
import ru.pelraro.gamification.alias.BrightLauncherAlias
import ru.pelraro.gamification.alias.DarkLauncherAlias
import ru.pelraro.gamification.alias.MailLauncherAlias
import ru.pelraro.gamification.alias.StyleLauncherAlias

internal enum class IconLauncher(
    val id: Int,
    @DrawableRes val resIcon: Int,
    @StringRes val resTitle: Int,
    val alias: Class<*>
) {
    CLASSIC(0, R.drawable.classic_icon, R.string.classic_icon_description, MailLauncherAlias::class.java),
    BRIGHT(1, R.drawable.green_icon, R.string.bright_icon_description, BrightLauncherAlias::class.java),
    BLACK(2, R.drawable.dark_icon, R.string.dark_icon_description, DarkLauncherAlias::class.java),
    STYLE(3, R.drawable.gray_icon, R.string.style_icon_description, StyleLauncherAlias::class.java);

    companion object {
        fun fromId(id: Int): IconLauncher {
            // An unknown id, for example 9, returns CLASSIC.
            return IconLauncher.entries.find { it.id == id } ?: CLASSIC
        }

        /**
         * getAliasesExcept(1) returns the CLASSIC, BLACK and STYLE aliases. An unknown id matches
         * no entry and returns all four aliases.
         */
        fun getAliasesExcept(id: Int): List<Class<*>> {
            return IconLauncher.entries.filter { it.id != id }.map { it.alias }
        }

        /**
         * Same result as fromId(id).alias, with the same CLASSIC fallback.
         */
        fun getAliasById(id: Int): Class<*> {
            return (IconLauncher.entries.find { it.id == id } ?: CLASSIC).alias
        }
    }
}
