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

/** The navigation effects asked of the screen, each handed out once. */
class NavigationEffectsViewModel : ViewModel() {
    private val effects = Channel<NavigationEffect>(Channel.BUFFERED)

    fun getEffects(): Flow<NavigationEffect> = effects.receiveAsFlow()

    fun navigate(effect: NavigationEffect) {
        effects.trySend(effect)
    }
}
