package ru.pelraro.analytics

/**
 * Holds the app's analytics, for Java callers and for Kotlin callers.
 */
class MailAnalyticInitializer(val mailAnalytic: MailAnalytics, val mailAnalyticKt: MailAnalyticsKt)
