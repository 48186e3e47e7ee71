package ru.pelraro.analytics

/**
 * The app's analytics events.
 */
interface MailAnalytics
