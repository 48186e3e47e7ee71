package ru.pelraro.ui.fragments.view.toolbar.theme

import android.content.Context
import android.view.View

/** The portal toolbar's look: no shadow, the portal draws its own. */
class PortalToolbarConfiguration(private val context: Context) : ThemeToolbarConfiguration {
    override fun getShadowVisibility(): Int = View.GONE
}
