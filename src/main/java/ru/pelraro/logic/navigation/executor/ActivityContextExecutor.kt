package ru.pelraro.logic.navigation.executor

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Runs a step of navigation with the activity it was made for, while that activity is still there.
 */
class ActivityContextExecutor(activity: Activity) {

    private val activity = WeakReference(activity)

    fun execute(step: (Activity) -> Unit) {
        activity.get()?.takeUnless { it.isFinishing }?.let(step)
    }
}
