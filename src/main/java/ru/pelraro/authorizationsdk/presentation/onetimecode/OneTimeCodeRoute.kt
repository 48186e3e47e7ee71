package ru.pelraro.authorizationsdk.presentation.onetimecode

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.ui.kit.screen.SimpleAuthScreen

@Composable
fun OneTimeCodeRoute(viewModel: OneTimeCodeViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("OneTimeCodeResult", OneTimeCodeResult.toBundle(it)) }
    }
    SimpleAuthScreen("One-time code", "Sign in with a one-time code for ${viewModel.loginHint}", "Use password", viewModel::onAction, viewModel::onBackClick)
}
