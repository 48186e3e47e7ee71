/*
 * Adapts the shared external OAuth WebView screen to Yandex. It passes the authorize URL as a
 * lambda over interactorKey and wires shown and closed events to Yandex analytics. Loading, start
 * events and the WebView-ready hook pass straight through, while back presses go only to
 * onBackClick.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthScreen
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.march.viewmodel.MutableEventFlow

/**
 * The Yandex sign-in page; [interactorKey] is the authorize URL, loaded once the WebView is cleared.
 */
@Composable
internal fun YandexScreen(
    analytics: YandexAnalytics,
    interactorKey: String,
    loading: State<Boolean>,
    webClient: ExternalOauthWebClient,
    initialState: MutableEventFlow<Boolean>,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit,
) {
    // Unlike the Outlook screen, the key arrives here as a plain string, so a new key takes effect
    // only by recomposing with it.
    ExternalOauthScreen(
        authorizeUrl = { interactorKey },
        startFlow = initialState,
        loading = loading,
        webClient = webClient,
        onShown = analytics::onOauthScreenShown,
        onWebViewClosed = analytics::onWebViewClosed,
        onBackClick = onBackClick,
        onWebViewReady = onWebViewReady,
    )
}
