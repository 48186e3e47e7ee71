/*
 * Drives a mail folder items screen by composing features built from one FeatureFactory (loading,
 * selection, item actions, notifications and the action bar) and republishing their channels for
 * the UI. Mailbox context changes from DataManager reach applyContextInfo. It may rebuild the list
 * params and restart loading, and it posts the context to a channel that also serves as the last
 * seen context. Counters come from a CalculateCounterUseCase that loadCounters creates and
 * cleanUpState releases. onCreate and onDestroy add and remove the context listener only when
 * processContextChange is set, and initialize seeds the context, drawer, counters and action bar.
 */
package ru.pelraro.logic.folders.interactor

import java.io.Serializable

import ru.pelraro.config.Configuration
import ru.pelraro.logic.cmd.MarkOperation
import ru.pelraro.logic.content.ContextualMailBoxFolder
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailboxContext
import ru.pelraro.logic.folders.interactor.feature.FeatureFactory
import ru.pelraro.logic.folders.interactor.feature.LoadItemsFeature
import ru.pelraro.logic.usecase.CalculateCounterUseCase
import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.interactor.Interactor
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.EditModeController
import ru.pelraro.ui.fragments.mailbox.EditModeDelegate
import ru.pelraro.util.log.Log

class FolderItemsInteractorImpl(
    private val processContextChange: Boolean,
    featureFactory: FeatureFactory,
    private val dataManager: DataManager,
    private val accessor: InteractorAccessor,
    configuration: Configuration,
) : Interactor(), FolderItemsInteractor, LoadItemsFeature.ItemsListLoadingListener {

    companion object {
        private val log = Log.getLog("FolderItemsInteractorImpl")
    }

    /**
     * Identity hash, used only to tell instances apart in the creation log.
     */
    private val interactorId = hashCode()
    private val channelFactory = ChannelFactoryImpl(this)
    private val itemsListParamsFactory: ItemsListParamsFactory =
        ItemsListParamsFactory(configuration)

    /**
     * drawerChannel returns this same channel; initialize posts here the drawer built by
     * CreateItemsDrawerVisitor from the params.
     */
    private val initChannel = dataChannel<Any>()
    override val drawerChannel: DataChannel<Any>
        get() = initChannel

    /**
     * Passing this as the listener lets the feature call onParamsChanged, which resets every
     * feature and loads counters again.
     */
    private val loadItemsFeature =
        featureFactory.createLoadItemsFeature(channelFactory, log, this)

    override val itemsChannel = loadItemsFeature.itemsChannel
    override val loadingChannel = loadItemsFeature.loadingChannel
    override val selectionChannel = loadItemsFeature.selectionChannel
    override val notificationChannel = loadItemsFeature.notificationChannel
    override val refreshChannel = loadItemsFeature.refreshChannel
    override val pageChannel: DataChannel<Any> = loadItemsFeature.pageChannel

    private val selectItemsFeature = featureFactory.createSelectItemsFeature(channelFactory)
    override val selectionStateChannel: DataChannel<Any> = selectItemsFeature.selectionStateChannel

    override val eventFlow = MutableEventFlow<Any>()

    override val editModeDelegate = EditModeDelegate(
        configuration,
        eventFlow,
        accessor,
        dataManager
    )

    /**
     * Needs the load and selection features and editModeDelegate, so it must stay declared after
     * them, because Kotlin runs property initializers in declaration order.
     */
    private val itemsActionsFeature = featureFactory.createItemsActionsFeature(
        loadItemsFeature,
        selectItemsFeature,
        CommonEditorFactoryCreator(),
        editModeDelegate,
        MailsUndoStringProviderCreator(),
        log
    )

    private val handleNotificationsFeature = featureFactory.createHandleNotificationsFeature(log)

    private val counterChannel = dataChannel<Any>()
    private var counterUseCase: CalculateCounterUseCase? = null

    /**
     * Exposed through paramsChangedChannel; updateParamsIfChanged posts Unit here before it starts
     * loading new params.
     */
    private val contextChannel = eventChannel<Any>()
    /**
     * Holds the last context posted while observing, and applyContextInfo reads its value as the
     * previous context, so the channel doubles as state.
     */
    private val contextInfoChannel = dataChannel<Any>()
    /**
     * Latest context, stored even while observing is suspended, so resumeContextObserving can
     * replay it.
     */
    private var contextInfo: MailboxContextInfo? = null
    /**
     * Starts equal to processContextChange and can never become true when that flag is false,
     * because resume resets it to the flag.
     */
    var isContextObserving = processContextChange
        private set

    private val contextChangedListener = createContextChangedListener()

    /**
     * Metathread wish set by setMetathreadEnabled; updateParamsIfChanged applies it only to
     * folders that support metathreads.
     */
    private var isMetathread: Boolean = false

    private val actionBarFeature = featureFactory.createActionBarFeature(channelFactory)
    override val actionBarChannel: DataChannel<Any> = actionBarFeature.actionBarChannel

    override fun onDestroy() {
        log.i("Destroy")
        // Mirrors onCreate, so the listener is removed only under the same flag it was added
        // under.
        if (processContextChange) {
            dataManager.removeContextListener(contextChangedListener)
        }
        cleanUpState()
    }

    override fun onCreate() {
        super.onCreate()
        log.i("Interactor created ($interactorId) ${if (processContextChange) "with" else "without"} context changing")
        if (processContextChange) {
            dataManager.addContextListener(contextChangedListener)
        }
    }

    override fun initialize(params: ItemsListParams) {
        val mailboxContext = dataManager.mailboxContext
        // Applying the context first sets contextInfo, which the action bar call below reads;
        // before any params are loaded, updateParamsIfChanged returns early, so this only records
        // and posts the context.
        applyContextInfo(mailboxContext.toContextInfo())
        drawerChannel.postValue(params.accept(CreateItemsDrawerVisitor()))
        loadCounters()
        actionBarFeature.onFolderChanged(contextInfo?.folderId)
    }

    private fun resetToDefaultState() {
        log.d("Reset to default state")
        loadItemsFeature.reset()
        selectItemsFeature.reset()
        itemsActionsFeature.reset()
        handleNotificationsFeature.reset()
        actionBarFeature.reset()
        // Zero counters are posted so the UI stops showing the previous params' counts.
        counterChannel.postValue(CalculateCounterUseCase.Counters(0, 0, 0))
    }

    private fun loadCounters() {
        // The use case is built only inside runWithAccess with the holder it supplies, and the
        // listener is wrapped by the accessor before it observes.
        accessor.runWithAccess { holder ->
            val listener = CalculateCounterUseCase.Listener { counters ->
                log.d("Counters loaded: $counters")
                counterChannel.postValue(counters)
            }
            // Overwrites the field without releasing the old value; onParamsChanged runs
            // cleanUpState first, and that releases the earlier use case.
            counterUseCase = dataManager.createCounterUseCase(holder).apply {
                observe(accessor.wrapListener(listener))
            }
        }
    }

    private fun cleanUpState() {
        log.i("Clean up interactor state")
        loadItemsFeature.cleanUp()
        selectItemsFeature.cleanUp()
        itemsActionsFeature.cleanUp()
        handleNotificationsFeature.cleanUp()
        actionBarFeature.cleanUp()
        // Releasing and then nulling the field makes a second cleanUpState call skip the counters
        // step.
        counterUseCase?.release()
        counterUseCase = null
    }

    private fun createContextChangedListener(): DataManager.ContextChangedListener {
        return DataManager.ContextChangedListener { mailboxContext ->
            handleContextChanged(mailboxContext)
        }
    }

    private fun handleContextChanged(mailboxContext: MailboxContext) {
        val contextInfo = mailboxContext.toContextInfo()
        log.d("Received context change from ${this.contextInfo} to $contextInfo")
        applyContextInfo(contextInfo)
    }

    private fun MailboxContext.toContextInfo(): MailboxContextInfo {
        return MailboxContextInfo(
            profile?.login,
            folderId,
            transportType?.toString().orEmpty(),
        )
    }

    private fun applyContextInfo(contextInfo: MailboxContextInfo) {
        log.d("Received onContextChanged")
        this.contextInfo = contextInfo
        // While observing is suspended, the context is stored but neither compared nor posted.
        if (isContextObserving) {
            // The previous context is whatever this channel last held, or null before the first
            // post.
            val previousContextInfo = mailboxContextInfoChannel().value as MailboxContextInfo?
            // Params are rebuilt only when the context changed but kept its type, or when there was no context yet
            if (contextInfo != previousContextInfo && (contextInfo.type == previousContextInfo?.type || previousContextInfo == null)) {
                updateParamsIfChanged(contextInfo)
            }
            // Posted after the comparison, so the next call compares against this context.
            mailboxContextInfoChannel().postValue(contextInfo)
        }
    }

    private fun updateParamsIfChanged(contextInfo: MailboxContextInfo) {
        // Without loaded folder params there is nothing to compare, so context changes before the
        // first startLoading never start a load.
        val currentParams = loadItemsFeature.currentParams as AbstractFolderItemsParams<*>? ?: return
        // Local shadow: the stored wish is left untouched here, and metathreads apply only if the
        // new folder supports them.
        val isMetathread = isMetathread && ContextualMailBoxFolder.supportsMetaThreads(contextInfo.folderId)
        val params = itemsListParamsFactory.create(contextInfo, isMetathread)
        // Relies on the params' equals; for FolderItemsParams every field counts, so a change of
        // account alone also restarts loading.
        if (params != currentParams) {
            paramsChangedChannel().postValue(Unit)
            startLoading(params)
            // The stored flag is cleared only when the params actually changed and the new folder
            // lacks metathread support.
            if (!ContextualMailBoxFolder.supportsMetaThreads(contextInfo.folderId)) {
                this.isMetathread = false
            }
        }
    }

    private fun getParamsContainer(): Serializable? {
        return (loadItemsFeature.currentParams as AbstractFolderItemsParams<*>?)?.container
    }

    override fun loadMore(offset: Int) {
        log.d("Load more with offset $offset")
        loadItemsFeature.loadMore(offset)
    }

    override fun startLoading(params: ItemsListParams) {
        // Only AbstractFolderItemsParams go to the load feature; any other type is logged and
        // ignored.
        when (params) {
            is AbstractFolderItemsParams<*> -> {
                log.i("Start loading for container ${params.container}")
                loadItemsFeature.startLoading(params)
            }
            else -> {
                log.w("Unable to load items: wrong items list params type ${params::class.simpleName}")
            }
        }
    }

    override fun clearNotifications() {
        // Returns early with a warning when no params have been loaded yet.
        val params = loadItemsFeature.currentParams as AbstractFolderItemsParams<*>? ?: run {
            log.w("Unable to clear notifications: no items list params")
            return
        }
        log.i("Clear notifications for ${getParamsContainer()}")
        handleNotificationsFeature.clearNotifications(params)
    }

    override fun refresh() {
        log.d("Refresh items")
        loadItemsFeature.refresh()
        // Counters are refreshed along with the items; the completion callback is empty, so its
        // result has no effect here.
        dataManager.refreshCounters(DataManager.Callback<DataManager.OnCompleteListener> { })
    }

    override fun refreshWithOffset(offset: Int) {
        log.d("Refresh items with offset $offset")
        loadItemsFeature.refreshWithOffset(offset)
    }

    override fun reload() {
        log.d("Reload items")
        loadItemsFeature.reload()
    }

    /**
     * Called by the load feature. The state is cleaned up before it is reset, and newParams is not
     * used here; the counters are loaded again for the new params.
     */
    override fun onParamsChanged(newParams: ItemsListParams) {
        // Cleaning up first releases the old counter use case before loadCounters replaces the
        // field.
        cleanUpState()
        resetToDefaultState()
        loadCounters()
    }

    override fun restartLoading(params: ItemsListParams) {
        // Same teardown as onParamsChanged, but counters are not loaded again here, so they stay
        // at the zero values that resetToDefaultState posted.
        cleanUpState()
        resetToDefaultState()
        startLoading(params)
    }

    override fun isInEditMode(): Boolean {
        return editModeDelegate.isInEditMode()
    }

    override fun countersChannel(): DataChannel<Any> = counterChannel

    override fun moveItems(folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.moveItems(folderId, ids, isSelectAllFolderMode)
    }

    override fun markAllRead(editModeController: EditModeController) {
        log.i("Mark all read for ${getParamsContainer()}")
        itemsActionsFeature.markAllRead(editModeController, loadItemsFeature.currentParams)
    }

    override fun markItems(ids: List<Any>, markOperation: MarkOperation, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.markItems(ids, markOperation, metaThreads, isSelectAllFolderMode)
    }

    override fun moveMetaThreads(metaThreads: List<Any>, folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.moveMetaThreads(metaThreads, folderId, ids, isSelectAllFolderMode)
    }

    override fun deleteAll(editModeController: EditModeController) {
        log.i("Delete all items in folder ${getParamsContainer()}")
        itemsActionsFeature.deleteAll(editModeController, loadItemsFeature.currentParams)
    }

    override fun deleteItems(ids: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.deleteItems(ids, isSelectAllFolderMode)
    }

    override fun restoreItems(ids: List<Any>, folderId: Long, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.restoreItems(ids, folderId, isSelectAllFolderMode)
    }

    override fun moveItemsToSpam(ids: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.moveItemsToSpam(ids, isSelectAllFolderMode)
    }

    override fun applyMarkOperation(method: MarkOperation, ids: List<Any>, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.applyMarkOperation(method, ids, metaThreads, isSelectAllFolderMode)
    }

    override fun archiveItems(ids: List<Any>, isSelectAllFolderMode: Boolean) {
        itemsActionsFeature.archiveItems(ids, isSelectAllFolderMode)
    }

    override fun resumeContextObserving() {
        log.d("Context observing resumed")
        // Resets to the constructor flag rather than to true, so an interactor built without
        // context changes stays off.
        isContextObserving = processContextChange
        if(isContextObserving) {
            // Replays the context stored while suspended, so changes that arrived during
            // suspension take effect now.
            contextInfo?.let { applyContextInfo(it) }
        }
    }

    override fun suspendContextObserving() {
        log.d("Context observing suspended")
        isContextObserving = false
    }

    override fun paramsChangedChannel(): DataChannel<Any> {
        return contextChannel
    }

    override fun mailboxContextInfoChannel(): DataChannel<Any> {
        return contextInfoChannel
    }

    override fun isMetathreadEnabled(): Boolean {
        return isMetathread
    }

    override fun setMetathreadEnabled(isMetathread: Boolean) {
        this.isMetathread = isMetathread
    }

    override fun setSelectedCount(selectedCount: Int) {
        actionBarFeature.setSelectedCount(selectedCount)
    }

    override fun toggleSelection(item: Any) {
        // Edit mode follows the selection size: toggling the only selected item gives size 0 and
        // leaves edit mode, while the first toggle gives size 1 and enters it.
        selectItemsFeature.toggle(item)
        val selectedCount = selectItemsFeature.selection.size
        editModeDelegate.setEditMode(selectedCount > 0)
        setSelectedCount(selectedCount)
    }

    override fun getSelection(): List<Any> = selectItemsFeature.selection
}
