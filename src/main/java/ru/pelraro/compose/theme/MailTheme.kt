/*
 * Compose theme values. MailTheme.Colors reads its background and text colour from
 * LocalContentColors, which holds the light set unless a provider gives another. The other
 * MailTheme values are fixed. The remaining locals either default to a set or throw when read
 * without a provider.
 */
package ru.pelraro.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's Compose theme values.
 */
object MailTheme {

    object Colors {
        @Composable
        fun bgSplash(): Color = LocalContentColors.current.background

        @Composable
        fun accentBlue(): Color = Color(0xFF005FF9)

        @Composable
        fun elementsMain(): Color = LocalContentColors.current.text
    }

    class Dimens(val cornerRadius: Dp, val horizontalPadding: Dp, val spacing: Dp)

    class ThemeColors(val cardContainer: Color, val buttonContainer: Color, val textColor: Color)

    class Typography(val body: TextStyle)

    /**
     * Fixed values, the same in every theme.
     */
    val dimens = Dimens(cornerRadius = 16.dp, horizontalPadding = 16.dp, spacing = 12.dp)

    val colors = ThemeColors(cardContainer = Color(0xFFFFFFFF), buttonContainer = Color(0xFF005FF9), textColor = Color(0xFF2C2D2E))

    val typography = Typography(body = TextStyle(fontSize = 16.sp))
}

class CustomColors(val background: Color, val text: Color, val iconTint: Color)

fun lightAuthDefaultColors() = CustomColors(background = Color(0xFFF0F1F3), text = Color(0xFF2C2D2E), iconTint = Color(0xFF005FF9))

fun darkAuthDefaultColors() = CustomColors(background = Color(0xFF19191A), text = Color(0xFFE1E3E6), iconTint = Color(0xFF3F8AE0))

/**
 * A static local: changing the provided value recomposes everything below it.
 */
val LocalContentColors = staticCompositionLocalOf { lightAuthDefaultColors() }

/**
 * Another name for the same local, so providing either one sets both.
 */
val LocalCustomColors = LocalContentColors

class VkAuthColors(val accent: Color, val background: Color)

fun vkAuthColors() = VkAuthColors(accent = Color(0xFF0077FF), background = Color(0xFFFFFFFF))

fun darkVkAuthColors() = VkAuthColors(accent = Color(0xFF71AAEB), background = Color(0xFF19191A))

/**
 * Defaults to the light VK colours when nothing is provided.
 */
val LocalVkAuthColors = staticCompositionLocalOf { vkAuthColors() }

class CustomDimens(
    val padding_2dp: Dp, val padding_4dp: Dp, val padding_6dp: Dp, val padding_8dp: Dp, val padding_12dp: Dp,
    val padding_16dp: Dp, val padding_20dp: Dp, val padding_24dp: Dp, val padding_32dp: Dp, val padding_48dp: Dp,
    val padding_56dp: Dp, val padding_64dp: Dp
)

class CustomFontSizes(
    val sp8: TextUnit, val sp10: TextUnit, val sp12: TextUnit, val sp14: TextUnit, val sp16: TextUnit,
    val sp18: TextUnit, val sp20: TextUnit
)

class CustomTypography(val body: TextStyle, val bodyMiddle: TextStyle, val bodyBold: TextStyle, val title: TextStyle)

class CustomRobotoTypography(val body: TextStyle, val bodyBold: TextStyle)

/**
 * No default: reading it without a provider above throws an IllegalStateException with this
 * message.
 */
val LocalCustomTypography = staticCompositionLocalOf<CustomTypography> { error("No typography") }

val LocalCustomRobotoTypography = staticCompositionLocalOf<CustomRobotoTypography> { error("No typography") }

val LocalCustomDimens = staticCompositionLocalOf<CustomDimens> { error("No dimens") }

val LocalCustomFontSizes = staticCompositionLocalOf<CustomFontSizes> { error("No font sizes") }
