package ru.pelraro.logic.navigation

import android.content.Context

/**
 * Works around WebView problems of the device for the screens that show mail in a WebView.
 */
class WebViewWorkaroundManager(context: Context)
