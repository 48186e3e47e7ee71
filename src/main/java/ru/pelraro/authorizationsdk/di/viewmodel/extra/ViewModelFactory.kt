package ru.pelraro.authorizationsdk.di.viewmodel.extra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes the view models that the component registers in its map, by class.
 */
class ViewModelFactory(private val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (providers[modelClass] ?: error("Unknown view model $modelClass")).get() as T
}
