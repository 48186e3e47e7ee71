/*
 * Minimal interactor that only loads items. It builds one load feature, forwards loading, paging
 * and refresh calls to it, and cleans it up on destroy. It keeps the default no-op
 * refreshWithOffset and reload.
 */
package ru.pelraro.logic.folders.interactor

import ru.pelraro.logic.folders.interactor.feature.FeatureFactory
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor
import ru.pelraro.util.log.Log

class LoadItemsInteractorImpl(
    featureFactory: FeatureFactory,
) : Interactor(), LoadItemsInteractor {

    companion object {
        private val log = Log.getLog("LoadItemsInteractorImpl")
    }

    private val channelFactory = ChannelFactoryImpl(this)
    private val loadItemsFeature =
        featureFactory.createLoadItemsFeature(channelFactory, log)

    override val itemsChannel = loadItemsFeature.itemsChannel
    override val pageChannel: DataChannel<Any> = loadItemsFeature.pageChannel

    override fun onDestroy() {
        log.i("Destroy")
        cleanUpState()
    }

    private fun cleanUpState() {
        log.i("Clean up interactor state")
        loadItemsFeature.cleanUp()
    }

    override fun loadMore(offset: Int) {
        loadItemsFeature.loadMore(offset)
    }

    /**
     * Unlike FolderItemsInteractorImpl, any params type goes straight to the feature without a
     * type check.
     */
    override fun startLoading(params: ItemsListParams) {
        log.i("Start loading for container ${params.container}")
        loadItemsFeature.startLoading(params)
    }

    override fun refresh() {
        loadItemsFeature.refresh()
    }
}
