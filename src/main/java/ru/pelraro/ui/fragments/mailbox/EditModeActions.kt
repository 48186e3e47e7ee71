/*
 * Declares the operations that a mail list's edit mode runs on its selection: move, mark, delete,
 * restore, spam and archive. Every operation except deleteAll takes the selected ids and an
 * isSelectAllFolderMode flag. The operations that touch meta threads take them as a separate list.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.cmd.MarkOperation

/**
 * The actions a mail list offers on its selected entries in edit mode.
 */
interface EditModeActions {
    fun moveItems(folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean)

    fun markItems(ids: List<Any>, markOperation: MarkOperation, metaThreads: List<Any>, isSelectAllFolderMode: Boolean)

    fun moveMetaThreads(metaThreads: List<Any>, folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean)

    /**
     * Unlike the other operations, this one takes no ids or flag, only the screen's edit-mode
     * controller.
     */
    fun deleteAll(editModeController: EditModeController)

    fun deleteItems(ids: List<Any>, isSelectAllFolderMode: Boolean)

    fun restoreItems(ids: List<Any>, folderId: Long, isSelectAllFolderMode: Boolean)

    fun moveItemsToSpam(ids: List<Any>, isSelectAllFolderMode: Boolean)

    fun applyMarkOperation(method: MarkOperation, ids: List<Any>, metaThreads: List<Any>, isSelectAllFolderMode: Boolean)

    fun archiveItems(ids: List<Any>, isSelectAllFolderMode: Boolean)
}
