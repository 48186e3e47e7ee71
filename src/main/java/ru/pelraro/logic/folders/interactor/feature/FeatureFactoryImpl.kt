/*
 * All features made by one factory share the data manager, accessor and notification handler it
 * was built with.
 */
package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.logic.folders.interactor.CommonEditorFactoryCreator
import ru.pelraro.logic.folders.interactor.MailsUndoStringProviderCreator
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.EditModeDelegate
import ru.pelraro.util.log.Log
import ru.pelraro.util.push.NotificationHandler

/**
 * Makes the features over the data manager, loading under the interactor's accessor.
 */
class FeatureFactoryImpl(
    private val dataManager: DataManager,
    private val accessor: InteractorAccessor,
    private val notificationHandler: NotificationHandler,
) : FeatureFactory {

    /**
     * Without a listener, LoadItemsFeature tells no one when its params change.
     */
    override fun createLoadItemsFeature(channelFactory: ChannelFactory, log: Log) =
        LoadItemsFeature(channelFactory, log, dataManager, accessor)

    override fun createLoadItemsFeature(
        channelFactory: ChannelFactory,
        log: Log,
        loadingListener: LoadItemsFeature.ItemsListLoadingListener,
    ) = LoadItemsFeature(channelFactory, log, dataManager, accessor, loadingListener)

    override fun createSelectItemsFeature(channelFactory: ChannelFactory) = SelectItemsFeature(channelFactory)

    /**
     * The actions feature reads its folder from the given load feature's current params and resets
     * the given select feature after every action, so it must get the same instances the
     * interactor uses.
     */
    override fun createItemsActionsFeature(
        loadItemsFeature: LoadItemsFeature,
        selectItemsFeature: SelectItemsFeature,
        editorFactoryCreator: CommonEditorFactoryCreator,
        editModeDelegate: EditModeDelegate,
        undoStringProviderCreator: MailsUndoStringProviderCreator,
        log: Log,
    ) = ItemsActionsFeature(dataManager, accessor, loadItemsFeature, selectItemsFeature, editModeDelegate, log)

    /**
     * Only this feature gets the notification handler.
     */
    override fun createHandleNotificationsFeature(log: Log) =
        HandleNotificationsFeature(dataManager, notificationHandler, log)

    /**
     * The action-bar and select features need nothing from the factory's own fields; their
     * channels come from the channel factory passed in.
     */
    override fun createActionBarFeature(channelFactory: ChannelFactory) = ActionBarFeature(channelFactory)
}
