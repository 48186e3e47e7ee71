package ru.pelraro.ui.webview.analytics

/** What the web view screens report: a page that failed to load. */
interface WebAnalytics {
    fun onPageLoadError(url: String, description: String)
}
