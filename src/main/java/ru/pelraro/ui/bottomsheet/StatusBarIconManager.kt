package ru.pelraro.ui.bottomsheet

import android.view.Window
import androidx.core.view.WindowCompat

/** Switches the status bar's icons dark or light as a bottom sheet covers the screen. */
class StatusBarIconManager(private val window: Window) {
    fun setLightStatusBar(light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}

/** A screen that lends its status bar icon manager. */
interface StatusBarIconManagerResolver {
    fun getStatusBarIconManager(): StatusBarIconManager
}
