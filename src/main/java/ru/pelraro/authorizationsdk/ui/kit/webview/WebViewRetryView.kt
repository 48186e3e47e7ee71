/*
 * Shows a retry prompt pinned to the bottom of the available space: a card holding a full-width
 * button and a centred error message below it. Tapping the button calls the caller's onRetry.
 * Colours, corner radius, padding, spacing and text style all come from MailTheme, and the labels
 * come from string resources.
 */
package ru.pelraro.authorizationsdk.ui.kit.webview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.pelraro.authorizationsdk.R
import ru.pelraro.compose.theme.MailTheme

/**
 * The opt-in is needed because testTagsAsResourceId, used on the button, is an experimental
 * Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WebViewRetryView(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    // The context is used only to resolve the button label and the message from string resources.
    val context = LocalContext.current
    val theme: MailTheme = MailTheme
    // The box fills the space it is given, and BottomCenter alignment pushes the card to the
    // bottom edge.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Only the top corners are rounded, so the card reads as a sheet rising from the bottom.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(
                topStart = theme.dimens.cornerRadius,
                topEnd = theme.dimens.cornerRadius
            ),
            colors = CardDefaults.cardColors(
                containerColor = theme.colors.cardContainer
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp
            )
        ) {
            Button(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = theme.dimens.horizontalPadding)
                    .semantics(mergeDescendants = false) {
                        // This exposes the test tag below as a resource id, so UI Automator tests
                        // can find the button by "WEB_VIEW_RETRY_BTN_TAG".
                        testTagsAsResourceId = true
                    }
                    .testTag("WEB_VIEW_RETRY_BTN_TAG")
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = theme.colors.buttonContainer
                ),
                onClick = { onRetry() }
            ) {
                Text(text = context.getString(R.string.ludwig_sdk_repeat_btn))
            }
            // The themed gap separates the button from the message.
            Spacer(modifier = modifier.height(theme.dimens.spacing))
            Text(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = theme.dimens.horizontalPadding)
                    .fillMaxWidth(),
                text = context.getString(R.string.ludwig_sdk_something_went_wrong_message),
                textAlign = TextAlign.Center,
                style = theme.typography.body,
                color = theme.colors.textColor,
            )
            // The trailing spacer keeps the message off the bottom edge of the card.
            Spacer(modifier = modifier.height(theme.dimens.spacing))
        }
    }
}
