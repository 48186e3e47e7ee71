package ru.pelraro.authorizesdk.util.mvi.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Navigation between the SDK's screens: keeps the screen last navigated to, for the host to show.
 */
class Router {

    private val current = MutableStateFlow<Screen?>(null)

    val screen: StateFlow<Screen?> = current

    fun navigateTo(screen: Screen) {
        current.value = screen
    }
}
