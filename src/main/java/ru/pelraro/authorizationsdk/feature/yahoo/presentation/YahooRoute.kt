/*
 * Composable entry for the Yahoo screen that feeds view model state into YahooScreen and forwards
 * each emitted result to onResult. Loading is collected as Compose state, while results are
 * collected in a LaunchedEffect, wrapped with YahooResult.toBundle and tagged "YahooResult".
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.collectLatest

@Composable
fun YahooRoute(viewModel: YahooViewModel, onResult: (String, Bundle) -> Unit) {

    val loading by viewModel.loadingFlow.collectAsState()

    // Keyed on viewModel, so collection restarts only when a different view model instance is
    // passed.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest { result ->
            onResult("YahooResult", YahooResult.toBundle(result))
        }
    }

    YahooScreen(
        analytics = viewModel.analytics,
        url = viewModel.url,
        isLoading = loading,
        webViewClient = viewModel.webClient,
        isNeedLoadPageAgain = viewModel.webViewFlow,
        onBackClick = viewModel::onBackClick,
        onWebViewReady = viewModel::onWebViewReady
    )

}
