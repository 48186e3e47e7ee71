package ru.pelraro.logic.folders.interactor

import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor

/**
 * Makes the channels on the interactor that owns the features.
 */
class ChannelFactoryImpl(private val interactor: Interactor) : ChannelFactory {
    override fun <T> dataChannel(): DataChannel<T> = interactor.dataChannel()

    override fun <T> eventChannel(): DataChannel<T> = interactor.eventChannel()
}
