package ru.pelraro.march.internal.storage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Makes a dependency when the storage has none of its type yet. */
interface DependencyObtainer {
    fun interface Creator<T> {
        fun create(): T
    }
}

/**
 * Keeps a screen's dependencies across its re-creation: one of each type per owner, kept in the
 * owner's view model store, made by the creator the first time.
 */
object DependencyStorageObtainer {

    @JvmStatic
    fun <T : Any> obtain(owner: ViewModelStoreOwner, type: Class<T>, creator: DependencyObtainer.Creator<T>): T {
        val storage = ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>, extras: CreationExtras): V = DependencyStorage() as V
        })[DependencyStorage::class.java]
        return type.cast(storage.dependencies.getOrPut(type) { creator.create() })
    }

    class DependencyStorage : ViewModel() {
        val dependencies = mutableMapOf<Class<*>, Any>()
    }
}
