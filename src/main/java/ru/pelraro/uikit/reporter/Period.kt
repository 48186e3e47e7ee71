package ru.pelraro.uikit.reporter

/**
 * How long an error builder's message stays on screen.
 */
enum class Period
