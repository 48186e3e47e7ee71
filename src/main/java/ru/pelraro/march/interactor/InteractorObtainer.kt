package ru.pelraro.march.interactor

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Gives the interactors of one owner (an activity or a fragment): one instance of each class, kept across
 * configuration changes and cleared with the owner.
 */
class InteractorObtainer(private val owner: ViewModelStoreOwner) {

    fun <T : Interactor> obtain(interactorClass: Class<T>, creator: () -> T): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <V : androidx.lifecycle.ViewModel> create(modelClass: Class<V>, extras: CreationExtras): V =
                modelClass.cast(creator().apply { onCreate() })!!
        }
        return ViewModelProvider(owner, factory)[interactorClass]
    }
}
