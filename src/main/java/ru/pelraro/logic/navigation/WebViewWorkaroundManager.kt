package ru.pelraro.logic.navigation

import android.content.Context
import android.content.pm.PackageManager

/**
 * Works around WebView problems of the device for the screens that show mail in a WebView.
 */
class WebViewWorkaroundManager(context: Context) {

    private val appContext = context.applicationContext

    /** A device without WebView can't show mail bodies: the screens leave out what needs one. */
    fun isWorkaroundActive(): Boolean = !appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

    /** The read screen shows mail in a WebView: only a device that has one may open it. */
    fun isReadScreenAllowed(): Boolean = !isWorkaroundActive()
}
