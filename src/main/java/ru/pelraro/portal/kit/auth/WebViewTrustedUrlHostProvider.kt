package ru.pelraro.portal.kit.auth

import android.content.Context

/**
 * The hosts whose pages the portal's web views trust, for the app [context].
 */
class WebViewTrustedUrlHostProvider(private val context: Context)
