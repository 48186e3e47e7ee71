/*
 * Wraps composable content in the authorization theme. It first draws a gradient background for
 * the chosen mode and, outside previews, sets the host window's status bar appearance after
 * composition. It then builds light or dark color sets, two font families, fixed spacing and text
 * sizes and two typographies. These are handed to the content through composition locals, so
 * composables inside content read them from those locals rather than from parameters.
 */
package ru.pelraro.authorizationsdk.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import ru.pelraro.android_utils.extension.findActivity
import ru.pelraro.authorizationsdk.ui.kit.gradient.GradientBackground
import ru.pelraro.compose.theme.CustomDimens
import ru.pelraro.compose.theme.CustomFontSizes
import ru.pelraro.compose.theme.CustomRobotoTypography
import ru.pelraro.compose.theme.CustomTypography
import ru.pelraro.compose.theme.LocalContentColors
import ru.pelraro.compose.theme.LocalCustomDimens
import ru.pelraro.compose.theme.LocalCustomFontSizes
import ru.pelraro.compose.theme.LocalCustomRobotoTypography
import ru.pelraro.compose.theme.LocalCustomTypography
import ru.pelraro.compose.theme.LocalVkAuthColors
import ru.pelraro.compose.theme.darkAuthDefaultColors
import ru.pelraro.compose.theme.darkVkAuthColors
import ru.pelraro.compose.theme.lightAuthDefaultColors
import ru.pelraro.compose.theme.vkAuthColors
import ru.pelraro.ui.R

/**
 * darkTheme defaults to the system setting, and content is composed inside the providers after the
 * background is drawn.
 */
@Composable
fun AuthTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Called outside CompositionLocalProvider, so the background itself cannot read the locals
    // provided below.
    GradientBackground(darkTheme)
    val view = LocalView.current
    // Preview and layout editor views have no real activity window, so the window change is
    // skipped there.
    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the status bar setting is applied
        // again on every recomposition.
        SideEffect {
            val activity = view.context.findActivity()
            // findActivity can yield null when the context does not wrap an activity, and then
            // nothing is changed.
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    WindowCompat.getInsetsController(window, view).apply {
                        // Set to false in both modes, so the status bar is always drawn for a dark
                        // background with light icons.
                        isAppearanceLightStatusBars = false
                    }
                }
            }
        }
    }

    val colors = if (darkTheme) darkAuthDefaultColors() else lightAuthDefaultColors()
    val vkColors = if (darkTheme) darkVkAuthColors() else vkAuthColors()
    // The regular font file is registered as Light, so styles that ask for Light, such as body,
    // resolve to it.
    val mailSansFontFamily = FontFamily(
        Font(R.font.mrg_mail_sans_roman_regular, FontWeight.Light),
        Font(R.font.mrg_mail_sans_roman_medium, FontWeight.Medium),
        Font(R.font.mrg_mail_sans_roman_bold, FontWeight.Bold)
    )
    // Roboto has no Bold entry, so the Roboto bold style below uses Medium instead.
    val robotoFontFamily = FontFamily(
        Font(R.font.roboto_regular, FontWeight.Light),
        Font(R.font.roboto_medium, FontWeight.Medium)
    )
    val dimens = CustomDimens(
        padding_2dp = 2.dp,
        padding_4dp = 4.dp,
        padding_6dp = 6.dp,
        padding_8dp = 8.dp,
        padding_12dp = 12.dp,
        padding_16dp = 16.dp,
        padding_20dp = 20.dp,
        padding_24dp = 24.dp,
        padding_32dp = 32.dp,
        padding_48dp = 48.dp,
        padding_56dp = 56.dp,
        padding_64dp = 64.dp
    )
    val fontSizes = CustomFontSizes(
        sp8 = 8.sp,
        sp10 = 10.sp,
        sp12 = 12.sp,
        sp14 = 14.sp,
        sp16 = 16.sp,
        sp18 = 18.sp,
        sp20 = 20.sp
    )
    // Title sets only the font family and no weight, unlike the other three styles.
    val typography = CustomTypography(
        body = TextStyle(
            fontWeight = FontWeight.Light,
            fontFamily = mailSansFontFamily
        ),
        bodyMiddle = TextStyle(
            fontWeight = FontWeight.Medium,
            fontFamily = mailSansFontFamily
        ),
        bodyBold = TextStyle(
            fontWeight = FontWeight.Bold,
            fontFamily = mailSansFontFamily
        ),
        title = TextStyle(
            fontFamily = mailSansFontFamily
        ),
    )
    val robotoTypography = CustomRobotoTypography(
        body = TextStyle(
            fontWeight = FontWeight.Light,
            fontFamily = robotoFontFamily
        ),
        bodyBold = TextStyle(
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFontFamily
        )
    )
    CompositionLocalProvider(
        LocalContentColors provides colors,
        LocalVkAuthColors provides vkColors,
        LocalCustomTypography provides typography,
        LocalCustomRobotoTypography provides robotoTypography,
        LocalCustomDimens provides dimens,
        LocalCustomFontSizes provides fontSizes
    ) {
        content()
    }
}
