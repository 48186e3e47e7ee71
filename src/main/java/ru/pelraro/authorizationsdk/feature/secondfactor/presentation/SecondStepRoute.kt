package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.viewinterop.AndroidView
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar

@Composable
fun SecondStepRoute(viewModel: SecondStepViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("SecondStepResult", SecondStepResult.toBundle(it)) }
    }
    BackHandler { viewModel.onBackClick() }
    SmallTopAppBar(title = "Second step", onBackClick = viewModel::onBackClick) { _ ->
        AndroidView(factory = { WebView(it).apply { webViewClient = viewModel.webViewClient } })
    }
}
