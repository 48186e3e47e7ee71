package ru.pelraro.util

/**
 * The theme the user chose: light, dark, or as the system.
 */
enum class DarkThemeSetting { LIGHT, DARK, SYSTEM }
