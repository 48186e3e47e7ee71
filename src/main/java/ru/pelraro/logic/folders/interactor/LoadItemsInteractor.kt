/*
 * Contract for a paged items list; refreshWithOffset and reload default to doing nothing, so
 * implementers may skip them.
 */
package ru.pelraro.logic.folders.interactor

import ru.pelraro.march.channel.DataChannel

interface LoadItemsInteractor {
    val itemsChannel: DataChannel<Any>
    val pageChannel: DataChannel<Any>
    fun loadMore(offset: Int)
    fun startLoading(params: ItemsListParams)
    fun refresh()
    fun refreshWithOffset(offset: Int) {}
    fun reload() {}
}
