/*
 * Keeps the last posted state and always posts a whole copy of it, so every value on the channel
 * carries both the folder and the count, not only the field that changed.
 */
package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.march.channel.DataChannel

/**
 * Posts what the list's action bar shows: the open folder and how many items are selected.
 */
class ActionBarFeature(channelFactory: ChannelFactory) {

    data class ActionBarState(val folderId: Long?, val selectedCount: Int)

    val actionBarChannel: DataChannel<Any> = channelFactory.dataChannel()
    private var state = ActionBarState(null, 0)

    fun onFolderChanged(folderId: Long?) = post(state.copy(folderId = folderId))

    fun setSelectedCount(selectedCount: Int) = post(state.copy(selectedCount = selectedCount))

    /**
     * The folder is kept; only the count goes back to zero.
     */
    fun reset() = post(state.copy(selectedCount = 0))

    fun cleanUp() {}

    private fun post(state: ActionBarState) {
        // Stored before posting so that the next copy starts from this state.
        this.state = state
        actionBarChannel.postValue(state)
    }
}
