package ru.pelraro.logic.folders.interactor

import ru.pelraro.march.channel.DataChannel

/**
 * Makes the channels of an interactor's features.
 */
interface ChannelFactory {
    fun <T> dataChannel(): DataChannel<T>

    fun <T> eventChannel(): DataChannel<T>
}
