/*
 * Contract: requestContacts takes a maximum count, and results arrive as an account plus an
 * untyped list on getContactsChannel.
 */
package ru.pelraro.interactor

import ru.pelraro.march.channel.DataChannel

interface MostPriorityContactsInteractor {

    fun getContactsChannel(): DataChannel<MostPriorityContactsState>

    fun requestContacts(maxContactsCount: Int)

    data class MostPriorityContactsState(
        val account: String,
        val contacts: List<*>
    )
}
