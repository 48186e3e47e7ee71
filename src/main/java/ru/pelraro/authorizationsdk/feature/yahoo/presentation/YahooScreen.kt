/*
 * Composable screen that shows a web page under a small top bar and reports the page's update
 * dialog choices to analytics. The web view reference is held in Compose state and shared by the
 * back handler, the reload collector and the web view callbacks. It stays null until WebViewCommon
 * hands over a view, so until then back presses go to onBackClick and reloads do nothing.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.yahoo.analytics.YahooAnalytics
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon

@Composable
@Suppress("LongParameterList", "LongMethod")
internal fun YahooScreen(
    analytics: YahooAnalytics,
    url: String,
    isLoading: Boolean,
    webViewClient: WebViewClient,
    isNeedLoadPageAgain: Flow<Boolean>,
    onBackClick: () -> Unit,
    onWebViewReady: (Context) -> Unit
) {
    // Remembered without keys, so the same lambda is passed on every recomposition and keeps using
    // the analytics from the first composition.
    val onUpdateDialogShow = remember {
        {
            analytics.onScreenShown2()
        }
    }

    val onUpdateWebViewDialogPositiveButtonClk = remember {
        {
            analytics.onAuthSucceeded()
        }
    }

    // A declined update dialog is recorded as an auth failure and then leaves the screen.
    val onUpdateWebViewDialogNegativeButtonClk = remember {
        {
            analytics.onAuthFailed()
            onBackClick()
        }
    }

    // Both onWebViewReady and updateWebViewRef write here, so the latest view reported by
    // WebViewCommon wins.
    var webView: WebView? by remember { mutableStateOf(null) }

    // Navigates back inside the web view history before leaving the screen
    BackHandler {
        // Comparing with true also covers a null view, which falls through to onBackClick.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            onBackClick()
        }
    }

    // Keyed on Unit, so collection starts once and keeps the first flow and url even if later
    // parameters change.
    LaunchedEffect(Unit) {
        isNeedLoadPageAgain.collect {
            // Every emission reloads the page, whether the value is true or false.
            webView?.loadUrl(url)
        }
    }

    SmallTopAppBar(
        title = stringResource(R.string.add_your_email),
        onBackClick = remember(onBackClick) {
            {
                onBackClick()
            }
        },
        content = { pad ->
            WebViewCommon(
                modifier = Modifier
                    .padding(
                        top = pad.calculateTopPadding()
                    )
                    .consumeWindowInsets(pad)
                    .imePadding(),
                webViewClient = webViewClient,
                onWebViewReady = { view ->
                    webView = view
                    onWebViewReady(view.context)
                },
                loaderContent = {
                    if (isLoading) {
                        // The spinner is drawn only while isLoading is true.
                        CustomCircularProgressBar()
                    }
                },
                updateWebViewRef = { view ->
                    webView = view
                },
                onUpdateDialogShow = onUpdateDialogShow,
                onUpdateWebViewDialogNegativeButtonClk = onUpdateWebViewDialogNegativeButtonClk,
                onUpdateWebViewDialogPositiveButtonClk = onUpdateWebViewDialogPositiveButtonClk
            )
        }
    )
}
