/*
 * Shows the captcha WebView page and forwards each captcha result to onResult under
 * "CaptchaResult", bundled by LudwigCaptchaResult.toBundle. Collection is keyed on the view model.
 */
package ru.pelraro.authorizationsdk.presentation.captcha

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPageScreen

@Composable
fun LudwigCaptchaRoute(viewModel: WebCaptchaComposeViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("CaptchaResult", LudwigCaptchaResult.toBundle(it)) }
    }
    AuthWebPageScreen("Captcha", viewModel.page, viewModel.webViewClient, viewModel::onBackClick)
}
