@file:JvmName("ViewModelObtainerKt")

package ru.pelraro.march.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gives the view models of one owner: one instance of each class, kept across configuration changes.
 */
class ViewModelObtainer(private val owner: ViewModelStoreOwner) {
    fun <T : ViewModel> obtain(modelClass: Class<T>): T = ViewModelProvider(owner)[modelClass]
}

fun Fragment.getViewModelObtainer(): ViewModelObtainer = ViewModelObtainer(this)
