package ru.pelraro.logic.processors.auth

import androidx.fragment.app.FragmentActivity

/**
 * Shows [dialog] over the activity that was created last.
 */
class ManualAuthResolverImpl(private val dialog: AuthDialog) : ManualAuthResolver {

    var activity: FragmentActivity? = null
        private set

    fun setActivity(activity: FragmentActivity) {
        this.activity = activity
    }
}
