/*
 * Declares the analytics callbacks the Outlook sign-in screen reports, including a loading status
 * with an optional error message.
 */
package ru.pelraro.authorizationsdk.feature.outlook.analytics

import androidx.compose.runtime.Stable

@Stable
interface OutlookAnalytics {
    fun onBackClick()
    fun onWebViewReady()
    fun loadingOAuthWebViewScreen(status: String, errorMessage: String?)
    fun onScreenShown()
    fun onOauthRequestEmailEmptyError()
}
