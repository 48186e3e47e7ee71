package ru.pelraro.portal.kit.auth

import ru.pelraro.auth.AccountManagerWrapper

/**
 * The app's accounts, as the portal kit sees them.
 */
class PortalAccountManager(private val accountManagerWrapper: AccountManagerWrapper?)
