/*
 * Shows the QR prompt and hands each result of the view model to onResult under "QrAuthResult".
 * The Cancel button and back both call onBackClick.
 */
package ru.pelraro.authorizationsdk.presentation.qr

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.pelraro.authorizationsdk.ui.kit.screen.SimpleAuthScreen

@Composable
fun QrAuthScreenRoute(viewModel: QrAuthViewModel, onResult: (String, Bundle) -> Unit) {
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { onResult("QrAuthResult", QrAuthResult.toBundle(it)) }
    }
    SimpleAuthScreen("QR code", "Scan the QR code on the computer to sign in", "Cancel", viewModel::onBackClick, viewModel::onBackClick)
}
