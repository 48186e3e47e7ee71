package ru.pelraro.ui.fragments.mailbox.mailview.clicker

import ru.pelraro.analytics.MailAppAnalytics

/**
 * Reports the links opened from a read mail.
 */
class MailClickerAnalytics(private val analytics: MailAppAnalytics) {

    fun onLinkOpened(isWarningShown: Boolean) = analytics.messageViewAction(if (isWarningShown) "link_warning" else "link", false)
}
