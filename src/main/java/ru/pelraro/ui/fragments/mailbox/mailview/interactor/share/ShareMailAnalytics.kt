package ru.pelraro.ui.fragments.mailbox.mailview.interactor.share

import ru.pelraro.analytics.MailAppAnalytics
import javax.inject.Inject

/**
 * Reports the sharing of a read mail.
 */
class ShareMailAnalytics @Inject constructor(private val analytics: MailAppAnalytics) {

    fun onShared(target: String) = analytics.messageViewAction("share_$target", false)
}
