package ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/** A navigation that a feature asks of the portal screen. */
sealed class NavigationEffect {
    object OpenAccountsDrawer : NavigationEffect()
    data class OpenMessage(val messageId: String, val threadId: String?) : NavigationEffect()
}

/**
 * The navigation effects asked of the portal screen (by the portal's features through [UiActionNavigator]), each
 * handed out once, to the screen that collects them; those asked while no screen collects wait for one.
 */
class NavigationEffectsViewModel : ViewModel() {

    fun getEffects(): Flow<NavigationEffect> = UiActionNavigator.effects.receiveAsFlow()

    fun navigate(effect: NavigationEffect) {
        UiActionNavigator.navigate(effect)
    }
}

/** The app's one queue of navigation effects for the portal screen. */
object UiActionNavigator {
    internal val effects = Channel<NavigationEffect>(Channel.UNLIMITED)

    fun navigate(effect: NavigationEffect) {
        effects.trySend(effect)
    }
}
