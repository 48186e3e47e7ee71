package ru.pelraro.analytics

/**
 * Analytics of the errors that web views report.
 */
interface WebViewErrorAnalytics
