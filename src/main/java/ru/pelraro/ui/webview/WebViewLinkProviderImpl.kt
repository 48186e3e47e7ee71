package ru.pelraro.ui.webview

import android.content.Context

/**
 * Gives the links that the app's web pages open (its smallest form: the portal's mail settings take it).
 */
class WebViewLinkProviderImpl(private val context: Context)
