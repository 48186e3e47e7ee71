package ru.pelraro.authorizationsdk.presentation.google

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.ui.kit.screen.SimpleAuthScreen

@Composable
fun GoogleNativeRoute(viewModel: GoogleNativeViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("GoogleNativeResult", GoogleNativeResult.toBundle(it)) }
    }
    SimpleAuthScreen("Google", "Sign in with Google as ${viewModel.loginHint}", "Continue", viewModel::onAction, viewModel::onBackClick)
}
