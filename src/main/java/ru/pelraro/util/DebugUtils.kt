package ru.pelraro.util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Whether the app runs as a debuggable build; known once [init] has read the app's flags.
 */
object DebugUtils {

    @Volatile
    private var debugMode = false

    fun init(context: Context) {
        debugMode = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun isDebugMode(): Boolean = debugMode
}
