package ru.pelraro.android_utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The device's screen: its orientation and its cutout, and whether an activity is on it. */
object SystemUtils {
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Only an activity's window knows of a cutout; other contexts have none. */
    fun hasNotch(context: Context): Boolean =
        (context as? Activity)?.window?.decorView?.rootWindowInsets?.displayCutout != null

    /** Whether the activity is on screen: resumed, as far as its lifecycle tells. */
    @JvmStatic
    fun isInForeground(activity: Activity): Boolean =
        (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: !activity.isFinishing
}
