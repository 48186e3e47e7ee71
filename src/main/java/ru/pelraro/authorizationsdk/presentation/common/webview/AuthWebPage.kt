package ru.pelraro.authorizationsdk.presentation.common.webview

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.MutableStateFlow
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewCommon
import ru.pelraro.authorizationsdk.ui.kit.webview.WebViewRetryView

/**
 * A page of the sign-in host (the auth host of the string resources) shown in a WebView: [load] puts it in the
 * view once the view is ready (a new view on retry). As the web client's retry delegate it shows the loader
 * while a page loads and the retry view when a critical page failed.
 */
open class AuthWebPage(private val load: (WebView) -> Unit) : CommonWebViewRetryDelegate {

    val loading = MutableStateFlow(true)
    val failed = MutableStateFlow(false)

    fun attach(view: WebView) {
        load(view)
    }

    /** The retry view gives way to a new WebView, which loads the page again. */
    fun retry() {
        failed.value = false
    }

    override fun e() = Unit

    override fun f() {
        failed.value = false
    }

    override fun j() {
        failed.value = true
    }

    override fun k() {
        loading.value = false
    }

    override fun l() {
        loading.value = true
    }

    companion object {
        /** The address of [path] on the sign-in host. */
        fun url(resources: Resources, path: String): String =
            "${resources.getString(R.string.auth_default_scheme)}://${resources.getString(R.string.auth_default_host)}/$path"
    }
}

/** The screen of an [AuthWebPage]: a title bar whose back, like the system back, is [onBackClick]. */
@Composable
fun AuthWebPageScreen(title: String, page: AuthWebPage, webViewClient: CommonWebViewClient, onBackClick: () -> Unit) {
    val loading by page.loading.collectAsState()
    val failed by page.failed.collectAsState()
    BackHandler(onBack = onBackClick)
    SmallTopAppBar(title = title, onBackClick = onBackClick) { pad ->
        if (failed) {
            WebViewRetryView(modifier = Modifier.padding(pad), onRetry = page::retry)
        } else {
            WebViewCommon(
                modifier = Modifier.padding(pad),
                webViewClient = webViewClient,
                onWebViewReady = page::attach,
                loaderContent = { if (loading) CustomCircularProgressBar() },
                updateWebViewRef = {},
                onUpdateDialogShow = {},
                onUpdateWebViewDialogNegativeButtonClk = onBackClick,
                onUpdateWebViewDialogPositiveButtonClk = {},
            )
        }
    }
}
