/*
 * Wraps a CommonViewModelFactory as a ViewModelProvider.Factory that ignores the requested class
 * and the extras, and always builds with the handle captured at creation.
 */
package ru.pelraro.authorizationsdk.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

object DaggerViewModelHelper {
    fun <VM : ViewModel> createFactory(handle: SavedStateHandle, factory: CommonViewModelFactory<VM>): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            // The cast is not checked here, so a mismatched class surfaces as a ClassCastException
            // where the result is used.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                factory.createViewModel(handle) as T
        }
}
