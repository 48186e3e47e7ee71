package ru.pelraro.authorizationsdk.presentation.captcha

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.ui.kit.screen.SimpleAuthScreen

@Composable
fun LudwigCaptchaRoute(viewModel: WebCaptchaComposeViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("CaptchaResult", LudwigCaptchaResult.toBundle(it)) }
    }
    SimpleAuthScreen("Captcha", "Confirm that you are not a robot: ${viewModel.loginHint}", "I am not a robot", viewModel::onAction, viewModel::onBackClick)
}
