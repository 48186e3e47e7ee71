package ru.pelraro.authorizationsdk.ui.kit.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelraro.authorizationsdk.ui.kit.SmallTopAppBar

/**
 * A screen of the flow with a title, a text and one action; back reports the back click.
 */
@Composable
fun SimpleAuthScreen(title: String, text: String, actionText: String, onAction: () -> Unit, onBackClick: () -> Unit) {
    BackHandler(onBack = onBackClick)
    SmallTopAppBar(title = title, onBackClick = onBackClick) { pad ->
        Column(modifier = Modifier.padding(pad).padding(16.dp)) {
            Text(text)
            Button(onClick = onAction) { Text(actionText) }
        }
    }
}
