package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.UseCaseAccessor
import ru.pelraro.logic.folders.interactor.AbstractFolderItemsParams
import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.logic.folders.interactor.ItemsListParams
import ru.pelraro.logic.usecase.LoadItemsUseCase
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.util.log.Log

/**
 * Loads a mail list page by page through the use case its params make, and posts the items loaded so far and the
 * number of pages.
 */
class LoadItemsFeature(
    channelFactory: ChannelFactory,
    private val log: Log,
    private val dataManager: DataManager,
    private val useCaseAccessor: UseCaseAccessor,
) {
    val itemsChannel: DataChannel<Any> = channelFactory.dataChannel()
    val pageChannel: DataChannel<Any> = channelFactory.dataChannel()

    var currentParams: ItemsListParams? = null
        private set
    private var useCase: LoadItemsUseCase<*>? = null
    private val listener = LoadItemsUseCase.Listener { items: List<MailListItem>, page: Int ->
        itemsChannel.postValue(items)
        pageChannel.postValue(page)
    }

    fun startLoading(params: ItemsListParams) {
        cleanUp()
        currentParams = params
        useCase = (params as AbstractFolderItemsParams<*>).loadUseCase(dataManager, useCaseAccessor).also {
            it.load(listener)
        }
    }

    fun loadMore(offset: Int) {
        log.d("Load more from $offset")
        useCase?.loadMore(offset)
    }

    fun refresh() {
        useCase?.refresh()
    }

    fun cleanUp() {
        useCase?.release()
        useCase = null
    }
}
