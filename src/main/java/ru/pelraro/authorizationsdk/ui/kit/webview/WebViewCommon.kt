/*
 * Creates the WebView once, in the factory, with JavaScript and DOM storage on and the given
 * client, then hands it to onWebViewReady. After that, updateWebViewRef receives the same view on
 * each update.
 */
package ru.pelraro.authorizationsdk.ui.kit.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The WebView of the auth screens, with the loader drawn over it.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewCommon(
    modifier: Modifier,
    webViewClient: WebViewClient,
    onWebViewReady: (WebView) -> Unit,
    loaderContent: @Composable () -> Unit,
    updateWebViewRef: (WebView) -> Unit,
    onUpdateDialogShow: () -> Unit,
    onUpdateWebViewDialogNegativeButtonClk: () -> Unit,
    onUpdateWebViewDialogPositiveButtonClk: () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize()) {
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // The explicit this. sets the view's client; a plain webViewClient would name
                    // the parameter.
                    this.webViewClient = webViewClient
                    onWebViewReady(this)
                }
            },
            update = updateWebViewRef
        )
        // Drawn after the AndroidView inside the Box, so the loader sits on top of the page.
        loaderContent()
    }
}
