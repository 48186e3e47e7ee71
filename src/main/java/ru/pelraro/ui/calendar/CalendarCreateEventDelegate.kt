package ru.pelraro.ui.calendar

import androidx.fragment.app.Fragment
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.impl.CommonDataManager
import java.util.function.Supplier

/**
 * Creates a calendar event from the shown mail for the active account.
 */
class CalendarCreateEventDelegate(
    private val fragment: Fragment,
    private val dataManager: CommonDataManager,
    private val analytics: MailAppAnalytics,
    private val accountProvider: Supplier<String>,
    private val calendarConfig: Configuration.CalendarPlatesConfig,
)
