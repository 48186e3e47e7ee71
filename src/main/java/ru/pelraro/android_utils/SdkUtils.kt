/*
 * Tells whether the device runs Android 8.0 (API 26) or later.
 */
package ru.pelraro.android_utils

import android.os.Build

object SdkUtils {

    @JvmStatic
    fun isAtLeastOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
