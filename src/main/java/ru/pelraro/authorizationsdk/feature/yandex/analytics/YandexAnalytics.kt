/*
 * Declares analytics hooks for the OAuth web view screen: shown, load status, empty-email error,
 * back, close.
 */
package ru.pelraro.authorizationsdk.feature.yandex.analytics

import androidx.compose.runtime.Stable

@Stable
interface YandexAnalytics {
    fun onOauthScreenShown()
    fun loadingOAuthWebViewScreen(status: String, errorMessage: String?)
    fun onOauthRequestEmailEmptyError()
    fun onBackClick2()
    fun onWebViewClosed()
}
