package ru.pelraro.ui.fragments.mailbox.screenshot

import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.android_utils.screenshot.ScreenshotAnalytics

/**
 * Reports the screenshots taken of a read mail.
 */
class ScreenshotAnalyticsImpl(private val analytics: MailAnalyticsKt) : ScreenshotAnalytics {
    override fun onScreenshotDetected() {}
}
