/*
 * Shows the one-time-code sign-in page and hands each result of the view model to onResult,
 * bundled by OneTimeCodeResult.toBundle under the key "OneTimeCodeResult".
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.presentation.common.webview.AuthWebPageScreen

@Composable
fun OneTimeCodeRoute(viewModel: OneTimeCodeViewModel, onResult: (String, Bundle) -> Unit) {
    // Keyed on the view model, so collecting restarts only when a different view model arrives.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("OneTimeCodeResult", OneTimeCodeResult.toBundle(it)) }
    }
    AuthWebPageScreen("Sign in", viewModel.page, viewModel.webViewClient, viewModel::onBackClick)
}
