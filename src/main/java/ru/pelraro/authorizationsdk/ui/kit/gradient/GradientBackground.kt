/*
 * Fills the available space with a top-to-bottom gradient: near-black to dark grey in the dark
 * theme, light grey to white otherwise.
 */
package ru.pelraro.authorizationsdk.ui.kit.gradient

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun GradientBackground(darkTheme: Boolean) {
    // The first colour is the top; the two stops of each list are spread evenly.
    val colors = if (darkTheme) listOf(Color(0xFF19191A), Color(0xFF2C2D2E)) else listOf(Color(0xFFF0F1F3), Color(0xFFFFFFFF))
    Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(colors)))
}
