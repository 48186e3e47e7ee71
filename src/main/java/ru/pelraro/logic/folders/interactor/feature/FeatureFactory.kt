/*
 * Each create method returns a new feature, and the items-actions feature is built on a load
 * feature and a select feature made beforehand, so those two must be created first.
 */
package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.folders.interactor.ChannelFactory
import ru.pelraro.logic.folders.interactor.CommonEditorFactoryCreator
import ru.pelraro.logic.folders.interactor.MailsUndoStringProviderCreator
import ru.pelraro.ui.fragments.mailbox.EditModeDelegate
import ru.pelraro.util.log.Log

/**
 * Makes the features a mail-list interactor is put together from.
 */
interface FeatureFactory {
    fun createLoadItemsFeature(channelFactory: ChannelFactory, log: Log): LoadItemsFeature

    /**
     * This overload adds a listener that is told when loading starts for params other than the
     * current ones; the first load after a reset never calls it.
     */
    fun createLoadItemsFeature(
        channelFactory: ChannelFactory,
        log: Log,
        loadingListener: LoadItemsFeature.ItemsListLoadingListener,
    ): LoadItemsFeature

    fun createSelectItemsFeature(channelFactory: ChannelFactory): SelectItemsFeature

    /**
     * The load and select features passed here should be the ones the interactor itself uses,
     * since the actions read the loaded params and clear that selection.
     */
    fun createItemsActionsFeature(
        loadItemsFeature: LoadItemsFeature,
        selectItemsFeature: SelectItemsFeature,
        editorFactoryCreator: CommonEditorFactoryCreator,
        editModeDelegate: EditModeDelegate,
        undoStringProviderCreator: MailsUndoStringProviderCreator,
        log: Log,
    ): ItemsActionsFeature

    fun createHandleNotificationsFeature(log: Log): HandleNotificationsFeature

    fun createActionBarFeature(channelFactory: ChannelFactory): ActionBarFeature
}
