/*
 * Adapts the shared external OAuth WebView screen to Outlook. The start and loading state pass
 * straight through. Shown and closed events go to Outlook analytics, while back presses go to the
 * caller's onBackPressed.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthScreen
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.march.viewmodel.MutableEventFlow

/**
 * The Outlook sign-in page; the view model's interactor key is the authorize URL, loaded once the WebView is cleared.
 */
@Composable
internal fun OutlookScreen(
    analytics: OutlookAnalytics,
    uiState: MutableEventFlow<Boolean>,
    loadingState: State<Boolean>,
    webClient: ExternalOauthWebClient,
    viewModel: OutlookViewModel,
    onBackPressed: () -> Unit,
    onWebViewReady: (Context) -> Unit,
) {
    // authorizeUrl is a lambda, so the view model's interactorKey is read when the screen asks for
    // the URL, not when this composable runs.
    ExternalOauthScreen(
        authorizeUrl = { viewModel.interactorKey },
        startFlow = uiState,
        loading = loadingState,
        webClient = webClient,
        onShown = analytics::onScreenShown,
        onWebViewClosed = analytics::onBackClick,
        onBackClick = onBackPressed,
        onWebViewReady = onWebViewReady,
    )
}
