/*
 * Analytics callbacks for the Yahoo flow: screen shows, OAuth web view loading status, an
 * empty-email error and the auth outcome.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.analytics

interface YahooAnalytics {
    fun onScreenShown()

    fun onScreenShown2()

    fun loadingOAuthWebViewScreen(status: String, errorMessage: String?)

    fun onOauthRequestEmailEmptyError()

    fun onAuthSucceeded()

    fun onAuthFailed()
}
