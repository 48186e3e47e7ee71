package ru.pelraro.authorizationsdk.feature.outlook.presentation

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
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics
import ru.pelraro.authorizationsdk.presentation.common.webview.externaloauth.ExternalOauthWebClient
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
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
    val webViewRef = remember { arrayOfNulls<WebView>(1) }
    BackHandler {
        val webView = webViewRef[0]
        if (webView?.canGoBack() == true) webView.goBack() else onBackPressed()
    }
    LaunchedEffect(Unit) {
        analytics.onScreenShown()
        uiState.collect { webViewRef[0]?.loadUrl(viewModel.interactorKey) }
    }
    SmallTopAppBar(title = stringResource(R.string.add_your_email), onBackClick = onBackPressed) { pad ->
        WebViewCommon(
            modifier = Modifier.padding(top = pad.calculateTopPadding()),
            webViewClient = webClient,
            onWebViewReady = { view ->
                webViewRef[0] = view
                onWebViewReady(view.context)
            },
            loaderContent = { if (loadingState.value) CustomCircularProgressBar() },
            updateWebViewRef = { webViewRef[0] = it },
            onUpdateDialogShow = {},
            onUpdateWebViewDialogNegativeButtonClk = { analytics.onBackClick(); onBackPressed() },
            onUpdateWebViewDialogPositiveButtonClk = {},
        )
    }
}
