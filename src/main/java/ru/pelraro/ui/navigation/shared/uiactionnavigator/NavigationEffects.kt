package ru.pelraro.ui.navigation.shared.uiactionnavigator

import androidx.fragment.app.FragmentActivity
import ru.pelraro.march.viewmodel.collectFlow
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.NavigationEffect
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.NavigationEffectsViewModel

/** Carries out the navigation effects that the app's features ask of the screen. */
interface NavigationEffectsCallback {
    fun openAccountsDrawer()
    fun openMessage(messageId: String, threadId: String?)
}

/** Hands the view model's navigation effects to the screen's callback while it is started. */
class NavigationEffectsDelegate {
    fun attach(activity: FragmentActivity, viewModel: NavigationEffectsViewModel, callback: NavigationEffectsCallback) {
        activity.collectFlow(viewModel.getEffects()) { effect ->
            when (effect) {
                NavigationEffect.OpenAccountsDrawer -> callback.openAccountsDrawer()
                is NavigationEffect.OpenMessage -> callback.openMessage(effect.messageId, effect.threadId)
            }
        }
    }
}
