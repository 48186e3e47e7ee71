/*
 * Supplies the web view error analytics through an empty injectable constructor.
 */
package ru.pelraro.analytics

import javax.inject.Inject

class WebViewErrorAnalyticsImpl @Inject constructor() : WebViewErrorAnalytics
