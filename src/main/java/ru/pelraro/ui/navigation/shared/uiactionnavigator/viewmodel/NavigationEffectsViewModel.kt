package ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.pelraro.utils.Locator

/** A navigation that a feature asks of the portal screen. */
sealed class NavigationEffect {
    object OpenAccountsDrawer : NavigationEffect()
    data class OpenMessage(val messageId: String, val threadId: String?) : NavigationEffect()
}

/**
 * The navigation effects asked of the portal screen (by the portal's features through the app's
 * [UiActionNavigator]), each handed out once, to the screen that collects them; those asked while no screen
 * collects wait for one.
 */
class NavigationEffectsViewModel(application: Application) : AndroidViewModel(application) {

    private val navigator = Locator.from(application).locate(UiActionNavigator::class.java)

    fun getEffects(): Flow<NavigationEffect> = navigator.effects.receiveAsFlow()

    fun navigate(effect: NavigationEffect) {
        navigator.navigate(effect)
    }
}

/** The app's one queue of navigation effects for the portal screen (in the Locator). */
class UiActionNavigator {
    internal val effects = Channel<NavigationEffect>(Channel.UNLIMITED)

    fun navigate(effect: NavigationEffect) {
        effects.trySend(effect)
    }
}
