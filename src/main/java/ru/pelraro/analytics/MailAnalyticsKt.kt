package ru.pelraro.analytics

/**
 * The app's analytics events sent from Kotlin code.
 */
interface MailAnalyticsKt
