package ru.pelraro.portal.kit.auth

import android.content.Context
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.kit.auth.analytics.AuthAnalytics
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Signs the portal's apps in with the mail account; it works for the [AuthManager] attached to it.
 */
class PortalAuthProvider(
    private val context: Context,
    private val accountManagerWrapper: AccountManagerWrapper,
    private val dataManager: CommonDataManager,
    private val sessionCookieProvider: MailSessionCookieProvider,
    private val authAnalytics: AuthAnalytics,
) {
    var authManager: AuthManager? = null
        private set

    fun attachAuthManager(authManager: AuthManager) {
        this.authManager = authManager
    }
}
