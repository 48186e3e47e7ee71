package ru.pelraro.ui.fragments.mailbox.mailview

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner

/**
 * Gives the read-mail toolbar's items their accessibility descriptions once the menu is prepared.
 */
class MailViewAccessibilityDelegate {

    fun a(activity: Activity, lifecycleOwner: LifecycleOwner) {
        val decor = activity.window?.decorView ?: return
        decor.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
    }
}
