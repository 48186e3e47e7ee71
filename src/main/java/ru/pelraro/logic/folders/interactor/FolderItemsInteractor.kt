package ru.pelraro.logic.folders.interactor

import ru.pelraro.march.channel.DataChannel

/**
 * The mail list of a folder: loading, edit-mode actions, counters and the mailbox context it follows.
 */
interface FolderItemsInteractor : ItemsListInteractor {
    fun initialize(params: ItemsListParams)

    fun clearNotifications()

    fun restartLoading(params: ItemsListParams)

    fun isInEditMode(): Boolean

    fun countersChannel(): DataChannel<Any>

    fun resumeContextObserving()

    fun suspendContextObserving()

    fun paramsChangedChannel(): DataChannel<Any>

    fun mailboxContextInfoChannel(): DataChannel<Any>

    fun isMetathreadEnabled(): Boolean

    fun setMetathreadEnabled(isMetathread: Boolean)
}
