package ru.pelraro.authorizationsdk.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * An assisted factory of a view model that takes its SavedStateHandle from the caller.
 */
interface CommonViewModelFactory<VM : ViewModel> {
    fun createViewModel(savedState: SavedStateHandle): VM
}
