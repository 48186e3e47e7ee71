package ru.pelraro.portal.app.adapter.web.config

/**
 * How the portal's web views treat an app's pages: the web addresses that the app opens itself
 * instead of loading them.
 */
data class WebConfig(val appHandledUrls: List<String>)
