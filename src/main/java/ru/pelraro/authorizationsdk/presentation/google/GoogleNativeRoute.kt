/*
 * Runs native Google sign-in through an activity result. The effect launches the view model's
 * sign-in intent unless one was already started, and passes the activity result back to the view
 * model. Each result on resultFlow is forwarded to onResult as a bundle under the
 * GoogleNativeResult key.
 */
package ru.pelraro.authorizationsdk.presentation.google

import android.content.ActivityNotFoundException
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import ru.pelraro.authorizationsdk.ui.kit.CustomCircularProgressBar
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar

@Composable
fun GoogleNativeRoute(viewModel: GoogleNativeViewModel, onResult: (String, Bundle) -> Unit) {
    val signIn = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.onSignInResult(it.resultCode, it.data)
    }
    LaunchedEffect(viewModel) {
        // The started check prevents a second launch when the effect runs again with the same view
        // model. A device with no activity for the intent gets a switch to web sign-in instead.
        if (!viewModel.started) try {
            signIn.launch(viewModel.signInIntent())
        } catch (e: ActivityNotFoundException) {
            viewModel.onSignInUnavailable()
        }
        viewModel.resultFlow.collect { onResult("GoogleNativeResult", GoogleNativeResult.toBundle(it)) }
    }
    BackHandler(onBack = viewModel::onBackClick)
    SmallTopAppBar(title = "Google", onBackClick = viewModel::onBackClick) { pad ->
        CustomCircularProgressBar(modifier = Modifier.padding(pad))
    }
}
