/*
 * Logs header-update and plate-adding failures as errors under a single tag, with the exception
 * and the lifecycle state string the caller passes.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import ru.pelraro.util.log.Log

/**
 * Records the mail screen's failures with the fragment's lifecycle state.
 */
object MailViewFragmentErrorTracker {

    private val log = Log.getLog("MailViewFragmentError")

    @JvmStatic
    fun trackUpdateHeaderError(e: Exception, context: Context?, state: String) {
        log.e("Header update failed in state $state", e)
    }

    @JvmStatic
    fun trackAddPlateError(e: Exception, context: Context?, state: String) {
        log.e("Adding a plate failed in state $state", e)
    }
}
