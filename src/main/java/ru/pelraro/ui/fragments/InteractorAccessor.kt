package ru.pelraro.ui.fragments

import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AuthAccessException
import ru.pelraro.logic.content.DataManager

/**
 * Runs an interactor's data-manager work only while the current mailbox context may be used: its
 * account is still authorized.
 */
class InteractorAccessor(private val dataManager: DataManager) {

    /** The callbacks that the data manager tells of a refused session or folder: the screen's, once it has set them. */
    var holder = AccessCallBackHolder(null, null)

    /**
     * Runs [action] when access is granted, else [onDenied]; what onDenied returns tells whether it
     * handled the refusal.
     */
    fun runWithAccess(onDenied: () -> Boolean, action: () -> Unit) {
        if (hasAccess()) action() else onDenied()
    }

    /**
     * Runs [action] with the holder that the data manager reports access refusals to.
     */
    fun runWithAccess(action: (AccessCallBackHolder) -> Unit) {
        if (hasAccess()) action(holder)
    }

    fun <T> wrapListener(listener: T): T = listener

    private fun hasAccess(): Boolean {
        return try {
            // Despite its name, clearSession only runs the data manager's access check (CommonDataManager).
            dataManager.clearSession()
            true
        } catch (e: AuthAccessException) {
            false
        }
    }
}
