/*
 * One row of the icon picker. isSelected is mutable, so selection can change on an existing item.
 */
package ru.pelraro.gamification.settings.view

internal data class IconItem(
    val icon: IconLauncher,
    val isAvailable: Boolean,
    var isSelected: Boolean = false
)
