/*
 * Connects OutlookViewModel to OutlookScreen. It observes the loading state, sends each result
 * event to the caller as a Bundle under the "OutlookResult" request key, and passes back presses
 * and WebView readiness to the view model.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.collectLatest

@Composable
fun OutlookRoute(
    viewModel: OutlookViewModel,
    onResult: (requestKey: String, result: Bundle) -> Unit,
) {
    val loadingState = viewModel.loadingState.collectAsState()
    // Keyed on the view model, so collection starts once per view model instance and is not
    // restarted by recomposition.
    LaunchedEffect(viewModel) {
        viewModel.resultEvents.collectLatest { result ->
            onResult("OutlookResult", OutlookResult.toBundle(result))
        }
    }
    OutlookScreen(
        analytics = viewModel.analytics,
        uiState = viewModel.uiState,
        loadingState = loadingState,
        webClient = viewModel.webClient,
        viewModel = viewModel,
        onBackPressed = { viewModel.onBackClick() },
        onWebViewReady = { viewModel.onWebViewReady(it) }
    )
}
