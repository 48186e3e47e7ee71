package ru.pelraro.ui.fragments.mailbox

import androidx.fragment.app.Fragment

/**
 * Tells a fragment's lifecycle state for error reports.
 */
class FragmentLifecycleLogger(private val fragment: Fragment) {
    fun getState(): String = fragment.lifecycle.currentState.name
}
