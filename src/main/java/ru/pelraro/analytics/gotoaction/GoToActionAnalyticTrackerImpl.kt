/*
 * Implements the go-to action tracker over the Kotlin-side analytics it holds.
 */
package ru.pelraro.analytics.gotoaction

import ru.pelraro.analytics.MailAnalyticsKt

class GoToActionAnalyticTrackerImpl(private val analytics: MailAnalyticsKt) : GoToActionAnalyticTracker
