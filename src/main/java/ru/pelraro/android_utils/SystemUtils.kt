package ru.pelraro.android_utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

/** The device's screen: its orientation and its cutout. */
object SystemUtils {
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Only an activity's window knows of a cutout; other contexts have none. */
    fun hasNotch(context: Context): Boolean =
        (context as? Activity)?.window?.decorView?.rootWindowInsets?.displayCutout != null
}
