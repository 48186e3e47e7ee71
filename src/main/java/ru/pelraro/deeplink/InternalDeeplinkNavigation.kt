package ru.pelraro.deeplink

import android.app.Activity

/**
 * The app's own places a screen can send the user to. DEFAULT: the app's start screen.
 */
enum class InternalDeeplinkNavigation {
    DEFAULT;

    /** Opens the places from [activity]. */
    class Navigator(private val activity: Activity) {
        fun navigate(navigation: InternalDeeplinkNavigation) {
            when (navigation) {
                DEFAULT -> activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let(activity::startActivity)
            }
        }
    }
}
