package ru.pelraro.ui.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Opens what a calendar notification asks of the mail screen: the intent's "extra_calendar_folder"
 * selects that folder. A recreated screen whose saved state holds the intent as handled skips it.
 */
class CalendarIntentHandler(
    private val activity: Activity,
    private val dataManager: DataManager,
    private val analytics: MailAppAnalytics,
) {
    @JvmOverloads
    fun handleIntent(intent: Intent?, savedInstanceState: Bundle? = null) {
        if (intent == null || !intent.hasExtra(EXTRA_FOLDER) || savedInstanceState != null) return
        (dataManager as? CommonDataManager)?.setFolderId(intent.getLongExtra(EXTRA_FOLDER, 0L))
        intent.removeExtra(EXTRA_FOLDER)
    }

    companion object {
        const val EXTRA_FOLDER = "extra_calendar_folder"
    }
}
