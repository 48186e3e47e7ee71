package ru.pelraro.portal.kit.auth

import android.content.Context

/**
 * The mail session's cookies, for the portal's sign-in.
 */
class MailSessionCookieProvider(private val context: Context)
