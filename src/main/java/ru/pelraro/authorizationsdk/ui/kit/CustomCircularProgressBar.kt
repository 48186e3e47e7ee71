/*
 * Shows a full-screen loading overlay: a box with the theme's splash background catches every tap
 * and centers an indeterminate spinner, sized by size (100 dp by default), in accent blue with a 6
 * dp stroke.
 */
package ru.pelraro.authorizationsdk.ui.kit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.pelraro.compose.theme.MailTheme

@Composable
fun CustomCircularProgressBar(
    modifier: Modifier = Modifier,
    size: Dp = 100.dp
) {

    // Remembered so the same interaction source is kept across recompositions of the overlay.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = MailTheme.Colors.bgSplash())
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = modifier.size(size),
            color = MailTheme.Colors.accentBlue(),
            strokeWidth = 6.dp
        )
    }
}
