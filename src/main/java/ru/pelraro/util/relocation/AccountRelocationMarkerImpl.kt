package ru.pelraro.util.relocation

import ru.pelraro.auth.AccountManagerWrapper

/**
 * Marks the relocated accounts in the account manager with [mark].
 */
class AccountRelocationMarkerImpl(
    private val accountManagerWrapper: AccountManagerWrapper,
    private val mark: String = "",
)
