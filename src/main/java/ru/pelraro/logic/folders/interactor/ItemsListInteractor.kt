package ru.pelraro.logic.folders.interactor

import ru.pelraro.march.channel.DataChannel
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.ui.fragments.mailbox.EditModeActions
import ru.pelraro.ui.fragments.mailbox.EditModeController
import ru.pelraro.ui.fragments.mailbox.EditModeDelegate

/**
 * Adds edit-mode actions, selection, notification and action-bar channels to plain item loading.
 */
interface ItemsListInteractor : LoadItemsInteractor, EditModeActions {
    val drawerChannel: DataChannel<Any>
    val selectionChannel: DataChannel<Any>
    val notificationChannel: DataChannel<Any>
    val loadingChannel: DataChannel<Any>
    val selectionStateChannel: DataChannel<Any>
    val eventFlow: MutableEventFlow<*>
    val editModeDelegate: EditModeDelegate
    val refreshChannel: DataChannel<Any>
    val actionBarChannel: DataChannel<Any>

    fun markAllRead(editModeController: EditModeController)

    fun setSelectedCount(selectedCount: Int)

    /** A tap on an item in edit mode, or a long tap: the item joins the selection, or leaves it. */
    fun toggleSelection(item: Any)

    /** The selected items. */
    fun getSelection(): List<Any>
}
