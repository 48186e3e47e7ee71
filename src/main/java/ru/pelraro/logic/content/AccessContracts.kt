package ru.pelraro.logic.content

import ru.pelraro.data.entities.MailboxProfile

/** Tells the user why the current account or folder cannot be used. */
interface AccessibilityErrorDelegate {
    fun onAccessDenied(reason: String)
}

/** A screen that tells its access errors. */
interface AccessibilityErrorDelegateProvider {
    fun getAccessibilityErrorDelegate(): AccessibilityErrorDelegate
}

/** A screen that asks for an account's credentials again. */
interface AuthDialogInvoker {
    fun showSignInDialog(profile: MailboxProfile?)
}

/** Runs an action that may be refused (AccessibilityException) with the screen's access callbacks. */
fun interface SimpleAccessor {
    @Throws(AccessibilityException::class)
    fun access(action: AccessAction)

    fun interface AccessAction {
        @Throws(AccessibilityException::class)
        fun run(holder: AccessCallBackHolder)
    }
}

/** Hears the selected mail of a list move. */
interface OnMailItemSelectedListener {
    fun onMailItemSelectionChanged(from: Int, to: Int, reason: SelectionChangedReason, updatingDataSetAllowed: Boolean)

    enum class SelectionChangedReason { CLICK, SWIPE, DATA_CHANGED }
}

/**
 * The access checks that a screen runs in turn: the first one that refuses stops the others.
 */
class CompositeAccessProcessor {
    private val checks = mutableListOf<(AccessCallBackHolder) -> Unit>()

    fun add(check: (AccessCallBackHolder) -> Unit) {
        checks += check
    }

    @Throws(AccessibilityException::class)
    fun process(holder: AccessCallBackHolder) {
        checks.toList().forEach { it(holder) }
    }
}
