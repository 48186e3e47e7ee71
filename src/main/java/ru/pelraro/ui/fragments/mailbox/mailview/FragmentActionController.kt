package ru.pelraro.ui.fragments.mailbox.mailview

import androidx.fragment.app.Fragment
import ru.pelraro.logic.navigation.executor.ActivityContextExecutor

/**
 * Runs the steps of an action with the fragment's activity, while the fragment is added.
 */
class FragmentActionController(private val fragment: Fragment) {

    fun executor(): ActivityContextExecutor? = fragment.activity?.takeIf { fragment.isAdded }?.let { ActivityContextExecutor(it) }
}
