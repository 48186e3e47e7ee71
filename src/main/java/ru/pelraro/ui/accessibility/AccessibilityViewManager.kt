package ru.pelraro.ui.accessibility

import android.app.Activity
import javax.inject.Inject

/**
 * The screens that accessibility services currently see (attached while shown).
 */
class AccessibilityViewManager @Inject constructor() {
    private val activities = mutableListOf<Activity>()

    fun attach(activity: Activity) {
        activities += activity
    }

    fun detach(activity: Activity) {
        activities -= activity
    }
}
