package ru.pelraro.ui.accessibility

import android.app.Activity
import android.view.View
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the screens that a screen reader reads: while attached, the screen's content is important
 * for accessibility.
 */
@Singleton
class AccessibilityViewManager @Inject constructor() {

    private val attached = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Activity, Boolean>())

    fun attach(activity: Activity) {
        attached += activity
        activity.findViewById<View>(android.R.id.content)?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun detach(activity: Activity) {
        attached -= activity
    }

    fun isAttached(activity: Activity): Boolean = activity in attached
}
