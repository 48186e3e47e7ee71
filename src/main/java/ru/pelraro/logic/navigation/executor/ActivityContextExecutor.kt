package ru.pelraro.logic.navigation.executor

import android.app.Activity
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Runs a step of navigation with the activity it was made for, while that activity is still there.
 */
class ActivityContextExecutor(activity: Activity) : ContextExecutor<Activity> {

    private val activity = WeakReference(activity)

    private val extras = Bundle()

    override fun getExtras(): Bundle = extras

    override fun execute(step: (Activity) -> Unit) {
        activity.get()?.takeUnless { it.isFinishing }?.let(step)
    }
}
