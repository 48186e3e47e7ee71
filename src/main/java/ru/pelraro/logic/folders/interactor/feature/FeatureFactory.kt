package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.util.log.Log

/**
 * Makes the features a mail-list interactor is put together from.
 */
interface FeatureFactory {
    fun createLoadItemsFeature(channelFactory: ChannelFactory, log: Log): LoadItemsFeature
}
