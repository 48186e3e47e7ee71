/*
 * Draws the offer to migrate an external account: icon, title, subtitle and email stacked in a
 * padded full-screen column on the given background. A next button sends MIGRATE and a cancel
 * button sends CANCEL. The screen keeps no state of its own, and every choice goes through
 * onAction, with system back counted as cancel.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel.Action

@Composable
fun ExternalAccMigrationScreen(
    title: String,
    subtitle: String,
    email: String,
    backgroundColor: Color,
    iconResId: Int,
    iconColor: Color?,
    onAction: (Action) -> Unit,
) {
    BackHandler { onAction(Action.CANCEL) }
    Column(modifier = Modifier.fillMaxSize().background(backgroundColor).padding(24.dp)) {
        // A null iconColor becomes Color.Unspecified, which leaves the drawable's own colours
        // untinted.
        Icon(painterResource(iconResId), contentDescription = null, tint = iconColor ?: Color.Unspecified)
        Text(title)
        Text(subtitle)
        Text(email)
        Button(onClick = { onAction(Action.MIGRATE) }) { Text(stringResource(R.string.external_migration_next)) }
        TextButton(onClick = { onAction(Action.CANCEL) }) { Text(stringResource(R.string.external_migration_cancel)) }
    }
}
