/*
 * Implements the handler of lost authorization, taking what it works with through its constructor:
 * the data manager, the account manager wrapper, configuration, the manual sign-in resolver, both
 * analytics objects, the command auth manager and the token refresher.
 */
package ru.pelraro.logic.processors.auth

import android.content.Context
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.DataManager
import ru.pelraro.serverapi.Analytics
import ru.pelraro.serverapi.CommandAuthManager

class NoAuthHandlerImpl(
    private val context: Context,
    private val dataManager: DataManager,
    private val accountManagerWrapper: AccountManagerWrapper,
    private val configurationRepository: ConfigurationRepository,
    private val manualAuthResolver: ManualAuthResolver,
    private val serverAnalytics: Analytics,
    private val mailAppAnalytics: MailAppAnalytics,
    private val authManager: CommandAuthManager,
    private val tokenRefresher: TokenRefresher,
) : NoAuthHandler
