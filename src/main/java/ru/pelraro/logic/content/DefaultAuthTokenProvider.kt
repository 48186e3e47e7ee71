package ru.pelraro.logic.content

import ru.pelraro.auth.AccountManagerWrapper

/**
 * The auth tokens of the data manager's accounts, as the account manager keeps them.
 */
class DefaultAuthTokenProvider(
    private val accountManagerWrapper: AccountManagerWrapper,
    private val dataManager: DataManager,
) : AuthTokenProvider
