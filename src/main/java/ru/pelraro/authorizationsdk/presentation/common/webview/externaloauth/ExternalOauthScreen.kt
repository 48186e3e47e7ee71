/*
 * Hosts the external sign-in WebView under an app bar titled with the add-your-email string. A
 * one-slot array, remembered across recompositions, holds the current WebView. WebViewCommon fills
 * the slot when the view becomes ready or is replaced, and both the back handler and the
 * start-flow collector read it.
 */
package ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth

import android.content.Context
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.march.viewmodel.MutableEventFlow

/**
 * A provider's OAuth sign-in page: [authorizeUrl] is loaded each time [startFlow] emits; back goes back in the
 * WebView first.
 */
@Composable
internal fun ExternalOauthScreen(
    authorizeUrl: () -> String,
    startFlow: MutableEventFlow<Boolean>,
    loading: State<Boolean>,
    webClient: ExternalOauthWebClient,
    onShown: () -> Unit,
    onWebViewClosed: () -> Unit,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit,
) {
    // A plain array rather than Compose state, so writing the slot triggers no recomposition while
    // the reference survives recompositions.
    val webViewRef = remember { arrayOfNulls<WebView>(1) }
    BackHandler {
        val webView = webViewRef[0]
        if (webView?.canGoBack() == true) webView.goBack() else onBackClick()
    }
    // The effect is keyed on Unit, so onShown runs and collection starts only once while the
    // screen stays in composition. An emission that arrives before any WebView is in the slot is
    // dropped by the null-safe call.
    LaunchedEffect(Unit) {
        onShown()
        startFlow.collect { webViewRef[0]?.loadUrl(authorizeUrl()) }
    }
    SmallTopAppBar(title = stringResource(R.string.add_your_email), onBackClick = onBackClick) { pad ->
        WebViewCommon(
            modifier = Modifier.padding(top = pad.calculateTopPadding()),
            webViewClient = webClient,
            onWebViewReady = { view ->
                webViewRef[0] = view
                onWebViewReady(view.context)
            },
            loaderContent = { if (loading.value) CustomCircularProgressBar() },
            updateWebViewRef = { webViewRef[0] = it },
            onUpdateDialogShow = {},
            onUpdateWebViewDialogNegativeButtonClk = { onWebViewClosed(); onBackClick() },
            onUpdateWebViewDialogPositiveButtonClk = {},
        )
    }
}
