package ru.pelraro.utils.lifecycle

import android.app.Activity

/**
 * Tells its listeners of each activity that is created.
 */
interface ActivityLifecycleHandler {
    fun addActivityListener(listener: (Activity) -> Unit)
}
