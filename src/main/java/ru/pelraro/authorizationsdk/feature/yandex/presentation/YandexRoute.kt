/*
 * Connects YandexViewModel to YandexScreen, passing its state and callbacks down and forwarding
 * each emitted result upward as a Bundle under the request key YandexResult.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.collectLatest

@Composable
fun YandexRoute(
    viewModel: YandexViewModel,
    onResult: (requestKey: String, result: Bundle) -> Unit
) {
    val loading = viewModel.loading.collectAsState()

    // Keyed on the view model, so collection restarts only when a different view model is passed.
    LaunchedEffect(viewModel) {
        viewModel.result.collectLatest { result ->
            onResult("YandexResult", YandexResult.toBundle(result))
        }
    }

    YandexScreen(
        analytics = viewModel.analytics,
        interactorKey = viewModel.interactorKey,
        loading = loading,
        webClient = viewModel.webClient,
        initialState = viewModel.webViewReady,
        onBackClick = { viewModel.onBackClick() },
        onWebViewReady = { context -> viewModel.onWebViewReady(context) },
    )
}
