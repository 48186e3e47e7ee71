package ru.pelraro.android_utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

object SystemUtils {

    /** Whether the activity is on screen: resumed, as far as its lifecycle tells. */
    @JvmStatic
    fun isInForeground(activity: Activity): Boolean =
        (activity as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: !activity.isFinishing
}
