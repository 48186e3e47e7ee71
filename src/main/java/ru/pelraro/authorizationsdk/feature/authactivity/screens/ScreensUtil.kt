/*
 * Records each navigation in a Navigator, then queues it on an unbounded channel that the host
 * reads as navigationFlow. Each queued element reaches one collector.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Keeps the opened screens and sends each navigation to the host on [navigationFlow].
 */
class ScreensUtil(private val scope: CoroutineScope) {

    class Navigation(val screen: Screen, val isReplace: Boolean)

    class Navigator {
        val screens = LinkedHashMap<Class<*>, Screen>()
        var current: Screen? = null
    }

    private val navigator = Navigator()
    private val navigation = Channel<Navigation>(Channel.UNLIMITED)

    val navigationFlow: Flow<Navigation> = navigation.receiveAsFlow()

    fun navigate(screen: Screen, isReplace: Boolean) {
        // A replace clears the history first, so afterwards the map holds only the new screen.
        if (isReplace) navigator.screens.clear()
        // A second screen of the same class overwrites the first but keeps the first one's
        // position in the map.
        navigator.screens[screen.javaClass] = screen
        navigator.current = screen
        // Sent in a coroutine on the given scope. With UNLIMITED capacity the send never suspends.
        scope.launch { navigation.send(Navigation(screen, isReplace)) }
    }

    fun currentScreen(): Screen? = navigator.current

    fun navigator(): Navigator = navigator
}
