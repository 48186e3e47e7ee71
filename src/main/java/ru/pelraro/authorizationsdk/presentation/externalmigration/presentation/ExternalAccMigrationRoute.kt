/*
 * Composable route that connects the migration view model to its screen. When first composed, it
 * may tint the status and navigation bars with the theme background, then collects results. It
 * forwards each result as a Bundle under a fixed key and then resets the bar colors. The screen
 * itself is built from viewModel.state.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.android_utils.extension.findActivity
import ru.pelraro.compose.theme.LocalCustomColors

@Composable
fun ExternalAccMigrationRoute(
    viewModel: ExternalAccMigrationViewModel,
    onResult: (String, Bundle) -> Unit,
) {
    val context = LocalView.current.context
    val backgroundClr = LocalCustomColors.current.background

    // Keyed on the view model, so tinting and collection restart only when the instance changes.
    LaunchedEffect(viewModel) {
        if (viewModel.shouldTintSystemBars()) {
            // If no Activity is found, tinting is skipped without error.
            context.findActivity()?.let {
                viewModel.systemBars.setStatusBarColor(it, backgroundClr.toArgb())
                viewModel.systemBars.setNavigationBarColor(it, backgroundClr.toArgb())
            }
        }

        // collectLatest keeps collecting, and the bar colors are reset only after a result has
        // been delivered.
        viewModel.resultFlow.collectLatest { result ->
            onResult.invoke(
                "ExternalAccountMigrationResult",
                ExternalAccountMigrationResult.toBundle(result),
            )

            if (viewModel.shouldTintSystemBars()) {
                context.findActivity()?.let {
                    viewModel.systemBars.resetStatusBarColor(it)
                    viewModel.systemBars.resetNavigationBarColor(it)
                }
            }
        }
    }
    val state = viewModel.state
    ExternalAccMigrationScreen(
        title = state.title(),
        subtitle = state.subtitle(),
        email = state.email(),
        backgroundColor = backgroundClr,
        iconResId = state.iconRes(),
        iconColor = if (state.useCustomColor()) LocalCustomColors.current.iconTint else null,
        onAction = viewModel::onAction,
    )
}
