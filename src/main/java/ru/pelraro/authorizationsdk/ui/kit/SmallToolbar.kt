/*
 * Builds a screen frame with back navigation: SmallTopAppBar puts Toolbar into a Scaffold's top
 * bar and passes the Scaffold's padding to the body. Toolbar draws a transparent Material 3 top
 * app bar with a 20 sp title and a back arrow that calls onBackClick.
 */
package ru.pelraro.authorizationsdk.ui.kit

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.pelraro.compose.theme.MailTheme

@Composable
fun SmallTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    content: @Composable (paddingValues: PaddingValues) -> Unit
) {

    // The transparent container lets whatever is drawn behind the scaffold show through, and
    // content must apply the given padding values to stay clear of the top bar.
    Scaffold(
        topBar = {
            Toolbar(
                title = title,
                modifier = modifier,
                onBackClick = onBackClick
            )
        },
        containerColor = Color.Transparent,
        content = content
    )
}

/**
 * arrowColor tints only the back icon, and the title colour stays elementsMain whatever it is set
 * to.
 */
@Composable
fun Toolbar(
    title: String,
    modifier: Modifier = Modifier,
    arrowColor: Color = MailTheme.Colors.elementsMain(),
    onBackClick: () -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                fontSize = 20.sp
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "backIcon",
                    tint = arrowColor
                )
            }
        },
        windowInsets = WindowInsets(
            left = 0.dp
        ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = MailTheme.Colors.elementsMain()
        )
    )
}
