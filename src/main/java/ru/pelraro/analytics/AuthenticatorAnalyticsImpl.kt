package ru.pelraro.analytics

import ru.pelraro.auth.Analytics

/**
 * The sign-in screens' analytics, sent through the app's analytics.
 */
class AuthenticatorAnalyticsImpl(
    private val analytics: MailAnalytics,
    private val appAnalytics: MailAppAnalytics,
) : Analytics
