package ru.pelraro.authorizesdk.util.mvi.navigation

/**
 * A screen of the SDK that a [Router] navigates to.
 */
interface Screen
