/*
 * Account-list contract: the current login and per-account wrappers arrive on accountsChannel,
 * Cancelled events arrive on loadingChannel, and reloadAccounts requests a refresh.
 */
package ru.pelraro.interactor

import ru.pelraro.march.channel.DataChannel
import ru.pelraro.ui.fragments.adapter.ProfileWrapper

interface LoadAccountsInteractor {

    val accountsChannel: DataChannel<AccountsState>

    val loadingChannel: DataChannel<LoadingEvent>

    fun reloadAccounts()

    sealed class LoadingEvent {
        object Cancelled : LoadingEvent()
    }

    data class AccountsState(
        val currentProfile: String,
        val accounts: List<ProfileWrapper>
    )
}
