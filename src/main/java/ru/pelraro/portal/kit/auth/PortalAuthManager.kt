/*
 * Answers the active login by asking the common data manager on each read, so it follows account
 * switches and caches nothing here.
 */
package ru.pelraro.portal.kit.auth

import android.content.Context
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.kit.auth.AuthManager
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * The portal's account: the data manager's active one.
 */
class PortalAuthManager(
    private val context: Context,
    private val dataManager: CommonDataManager,
    private val authProvider: PortalAuthProvider,
    private val accountManagerWrapper: AccountManagerWrapper,
) : AuthManager {
    /**
     * Null when the data manager has no active login, which CookieKitFactoryImpl treats as no
     * account.
     */
    override val activeLogin: String?
        get() = dataManager.activeLogin
}
