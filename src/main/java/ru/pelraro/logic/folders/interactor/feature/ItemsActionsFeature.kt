package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.logic.cmd.MarkOperation
import ru.pelraro.logic.folders.interactor.ItemsListParams
import ru.pelraro.ui.fragments.mailbox.EditModeController
import ru.pelraro.util.log.Log

/**
 * The edit-mode actions on the list's selected items. Each action ends the selection; the change of the mails
 * themselves waits for the data manager's mail actions (MailManager declares none yet).
 */
class ItemsActionsFeature(
    private val selectItemsFeature: SelectItemsFeature,
    private val log: Log,
) {
    fun moveItems(folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) = done("move ${ids.size} to $folderId")

    fun markAllRead(editModeController: EditModeController, params: ItemsListParams?) = done("mark all read in ${params?.container}")

    fun markItems(ids: List<Any>, markOperation: MarkOperation, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) =
        done("$markOperation ${ids.size}")

    fun moveMetaThreads(metaThreads: List<Any>, folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) =
        done("move ${metaThreads.size} meta threads to $folderId")

    fun deleteAll(editModeController: EditModeController, params: ItemsListParams?) = done("delete all in ${params?.container}")

    fun deleteItems(ids: List<Any>, isSelectAllFolderMode: Boolean) = done("delete ${ids.size}")

    fun restoreItems(ids: List<Any>, folderId: Long, isSelectAllFolderMode: Boolean) = done("restore ${ids.size} to $folderId")

    fun moveItemsToSpam(ids: List<Any>, isSelectAllFolderMode: Boolean) = done("spam ${ids.size}")

    fun applyMarkOperation(method: MarkOperation, ids: List<Any>, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) =
        done("$method ${ids.size}")

    fun archiveItems(ids: List<Any>, isSelectAllFolderMode: Boolean) = done("archive ${ids.size}")

    fun reset() {}

    fun cleanUp() {}

    private fun done(action: String) {
        log.i("Items action: $action")
        selectItemsFeature.reset()
    }
}
