/*
 * Shows the second-step WebView page and forwards each result the view model emits to onResult
 * under "SecondStepResult", bundled by SecondStepResult.toBundle.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPageScreen

@Composable
fun SecondStepRoute(viewModel: SecondStepViewModel, onResult: (String, Bundle) -> Unit) {
    // Keyed on the view model, so collection restarts only when a different view model is passed.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("SecondStepResult", SecondStepResult.toBundle(it)) }
    }
    AuthWebPageScreen("Second step", viewModel.page, viewModel.webViewClient, viewModel::onBackClick)
}
