package ru.pelraro.ui.fragments.mailbox.plates.officialmail

import android.content.Context
import ru.pelraro.util.log.Log

/**
 * Reports that a read mail was moved to another folder.
 */
object MoveToAnalyticsManager {

    private val log = Log.getLog("MoveToAnalytics")

    @JvmStatic
    fun onMailMoved(context: Context, toFolderId: Long) {
        log.i("mail moved to folder $toFolderId")
    }
}
