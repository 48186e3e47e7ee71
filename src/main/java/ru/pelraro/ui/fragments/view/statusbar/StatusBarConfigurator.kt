package ru.pelraro.ui.fragments.view.statusbar

import android.app.Activity
import androidx.core.view.WindowCompat

/** How a screen draws its status bar. */
sealed class StatusBar(val drawsBehind: Boolean)

/** The slide-stack screens' status bar: the content is drawn behind it. */
object SlideStackStatusBar : StatusBar(true)

/** Applies a screen's status bar. */
object StatusBarConfigurator {
    @JvmStatic
    @JvmOverloads
    fun configure(activity: Activity, statusBar: StatusBar = SlideStackStatusBar) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, !statusBar.drawsBehind)
    }
}
