package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailListItem
import ru.pelraro.logic.content.PersistentHolderAccessor
import ru.pelraro.logic.folders.interactor.AbstractFolderItemsParams
import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.logic.folders.interactor.ItemsListParams
import ru.pelraro.logic.usecase.LoadItemsUseCase
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.util.log.Log

/**
 * Loads a mail list page by page through the use case its params make, and posts the items loaded so far and the
 * number of pages. A list is loaded only while the interactor's accessor grants access to the mailbox.
 */
class LoadItemsFeature(
    channelFactory: ChannelFactory,
    private val log: Log,
    private val dataManager: DataManager,
    private val accessor: InteractorAccessor,
    private val loadingListener: ItemsListLoadingListener? = null,
) {
    /**
     * Told when loading starts for params other than the current ones.
     */
    fun interface ItemsListLoadingListener {
        fun onParamsChanged(newParams: ItemsListParams)
    }

    val itemsChannel: DataChannel<Any> = channelFactory.dataChannel()
    val pageChannel: DataChannel<Any> = channelFactory.dataChannel()
    /** True while a list is loading from its first page, false once a page came. */
    val loadingChannel: DataChannel<Any> = channelFactory.dataChannel()
    /** The selection of the list, emptied when the list is reset. */
    val selectionChannel: DataChannel<Any> = channelFactory.dataChannel()
    /** The params of a list the accessor refused to load. */
    val notificationChannel: DataChannel<Any> = channelFactory.eventChannel()
    /** The number of items once a refresh has loaded them again. */
    val refreshChannel: DataChannel<Any> = channelFactory.eventChannel()

    var currentParams: ItemsListParams? = null
        private set
    private var useCase: LoadItemsUseCase<*>? = null
    private var refreshing = false
    private val listener = LoadItemsUseCase.Listener { items: List<MailListItem>, page: Int ->
        itemsChannel.postValue(items)
        pageChannel.postValue(page)
        loadingChannel.postValue(false)
        if (refreshing) {
            refreshing = false
            refreshChannel.postValue(items.size)
        }
    }

    fun startLoading(params: ItemsListParams) {
        if (currentParams != null && params != currentParams) {
            loadingListener?.onParamsChanged(params)
        }
        cleanUp()
        currentParams = params
        loadingChannel.postValue(true)
        accessor.runWithAccess { holder ->
            useCase = (params as AbstractFolderItemsParams<*>).loadUseCase(dataManager, PersistentHolderAccessor(holder, dataManager)).also {
                it.load(listener)
            }
        }
        if (useCase == null) {
            log.w("No access to load ${params.container}")
            notificationChannel.postValue(params)
            loadingChannel.postValue(false)
        }
    }

    fun loadMore(offset: Int) {
        log.d("Load more from $offset")
        useCase?.loadMore(offset)
    }

    fun refresh() {
        refreshing = true
        useCase?.refresh()
    }

    /**
     * Loads the pages up to offset again.
     */
    fun refreshWithOffset(offset: Int) {
        refreshing = true
        useCase?.loadMore(offset)
    }

    /**
     * Loads the current params again from their first page.
     */
    fun reload() {
        currentParams?.let { startLoading(it) }
    }

    /**
     * Forgets the params and empties the list and its selection.
     */
    fun reset() {
        cleanUp()
        currentParams = null
        itemsChannel.postValue(emptyList<MailListItem>())
        selectionChannel.postValue(emptyList<Any>())
    }

    fun cleanUp() {
        useCase?.release()
        useCase = null
        refreshing = false
    }
}
