package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.march.channel.DataChannel

/**
 * Keeps whether the list has a selection; a new list starts with none.
 */
class SelectItemsFeature(channelFactory: ChannelFactory) {
    val selectionStateChannel: DataChannel<Any> = channelFactory.dataChannel()

    fun reset() {
        selectionStateChannel.postValue(false)
    }

    fun cleanUp() {}
}
