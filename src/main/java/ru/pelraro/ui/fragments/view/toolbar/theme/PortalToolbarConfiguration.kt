/*
 * The portal's toolbar look, with fixed values that don't depend on the theme.
 */
package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import android.view.View

/** The portal toolbar's look: no shadow, the portal draws its own. */
class PortalToolbarConfiguration(private val context: Context) : ThemeToolbarConfiguration {
    override fun getShadowVisibility(): Int = View.GONE

    override fun getNavigationIcon(): Int = androidx.appcompat.R.drawable.abc_ic_ab_back_material

    override fun getMailViewMenu(): Int = com.my.mail.R.menu.mailview_toolbar

    /**
     * These literals exceed the Int range, so Kotlin types them as Long. toInt keeps their 32 bits
     * as the colour int.
     */
    override fun getIconColor(highlighted: Boolean): Int = if (highlighted) 0xFF005FF9.toInt() else 0xFF818C99.toInt()
}
