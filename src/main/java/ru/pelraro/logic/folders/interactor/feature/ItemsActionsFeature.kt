/*
 * Every public action goes through withMails or withFolder, which log the action, run the work
 * inside accessor.runWithAccess and then call done(). In the ordinary case the mails are the
 * MailMessage entries of the ids list. In select-all mode the current folder's threads are loaded
 * through loadFolder and acted on in its callback. done() runs right after runWithAccess returns,
 * whether or not that callback has run yet. The folder comes from the load feature's current
 * params when their container is a Long, and otherwise it is null.
 */
package ru.pelraro.logic.folders.interactor.feature

import ru.pelraro.data.entities.MailBoxFolder
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.logic.cmd.MarkOperation
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.ContextualMailBoxFolder
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.FolderMatcher
import ru.pelraro.logic.folders.interactor.AbstractFolderItemsParams
import ru.pelraro.logic.folders.interactor.ItemsListParams
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.EditModeController
import ru.pelraro.ui.fragments.mailbox.EditModeDelegate
import ru.pelraro.util.log.Log

/**
 * The edit-mode actions on the list's selected mails (the items the list selected; with isSelectAllFolderMode,
 * every mail of the list's folder in the store), through the data manager's mail actions: each changes the store
 * at once and queues the change for the server's sync. Spam goes through the data manager's spam request, meta
 * threads through changeMetaThread. Each action ends the selection and the edit mode.
 */
class ItemsActionsFeature(
    private val dataManager: DataManager,
    private val accessor: InteractorAccessor,
    private val loadItemsFeature: LoadItemsFeature,
    private val selectItemsFeature: SelectItemsFeature,
    private val editModeDelegate: EditModeDelegate,
    private val log: Log,
) {
    /**
     * This is null when no list is loaded or the container is not a Long id; then select-all mode
     * falls back to the ids list and deletion moves the mails to the trash.
     */
    private val currentFolder: Long?
        get() = (loadItemsFeature.currentParams as? AbstractFolderItemsParams<*>)?.container as? Long

    fun moveItems(folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "move to $folderId") { holder, mails -> move(holder, mails, folderId) }

    /**
     * Clears the unread flag for the whole folder in one call by its id, without loading its
     * mails.
     */
    fun markAllRead(editModeController: EditModeController, params: ItemsListParams?) =
        withFolder(params, "mark all read") { holder, folderId ->
            dataManager.updateMessageFlags(holder, folderId.toString(), "unread", "unset", null)
        }

    fun markItems(ids: List<Any>, markOperation: MarkOperation, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) =
        applyMarkOperation(markOperation, ids, metaThreads, isSelectAllFolderMode)

    fun moveMetaThreads(metaThreads: List<Any>, folderId: Long, ids: List<Any>, isSelectAllFolderMode: Boolean) {
        // The meta-thread changes are made outside runWithAccess, one call per meta thread, before
        // the mails' move is started.
        metaThreads.forEach { dataManager.changeMetaThread(folderId, it.toString(), true) }
        moveItems(folderId, ids, isSelectAllFolderMode)
    }

    /** In the trash the mails are deleted for good, elsewhere they go to the trash. */
    fun deleteAll(editModeController: EditModeController, params: ItemsListParams?) =
        withFolder(params, "delete all") { holder, folderId ->
            loadFolder(holder, folderId) { mails -> delete(holder, mails, folderId) }
        }

    fun deleteItems(ids: List<Any>, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "delete") { holder, mails -> delete(holder, mails, currentFolder) }

    fun restoreItems(ids: List<Any>, folderId: Long, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "restore to $folderId") { holder, mails -> move(holder, mails, folderId) }

    fun moveItemsToSpam(ids: List<Any>, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "spam") { _, mails ->
            val serverIds = mails.map { it.id }
            // The mails' server ids are passed as both lists; no access holder is involved.
            dataManager.removeSpamMessages(serverIds, serverIds, false)
        }

    /** UNREAD_UNSET reads the mails, UNREAD_SET makes them unread. */
    fun applyMarkOperation(method: MarkOperation, ids: List<Any>, metaThreads: List<Any>, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "$method") { holder, mails ->
            when (method) {
                // Reading goes in one call over all local ids; making mails unread goes one mail
                // at a time with each mail's own folder id.
                MarkOperation.UNREAD_UNSET -> dataManager.markMessagesRead(holder, *mails.map { it.localId }.toLongArray())
                MarkOperation.UNREAD_SET -> mails.forEach { dataManager.setMessageRead(it.localId, it.folderId.toString(), false) }
            }
        }

    /** To the account's archive folder; without one the selection only ends. */
    fun archiveItems(ids: List<Any>, isSelectAllFolderMode: Boolean) =
        withMails(ids, isSelectAllFolderMode, "archive") { holder, mails ->
            val archive = dataManager.foldersManager.getFoldersWithVirtual(holder).filterIsInstance<MailBoxFolder>()
                .firstOrNull { ContextualMailBoxFolder.isArchiveFolder(it) }
            // Even with no archive folder, withMails still calls done(), so the selection and edit
            // mode end with nothing moved.
            if (archive == null) {
                log.w("No archive folder")
            } else {
                // Each mail is archived from its own folder, so a selection spanning folders takes
                // the same path as one from a single folder.
                mails.forEach { dataManager.archiveMessages(holder, it.folderId.toString(), archive.id.toString(), it.id, null) }
            }
        }

    fun reset() {}

    fun cleanUp() {}

    private fun move(holder: AccessCallBackHolder, mails: List<MailMessage>, folderId: Long) {
        // Each mail is sent from its own folder by its server id, so select-all loads and picked
        // selections share this call.
        mails.forEach { dataManager.copyMessageToFolder(holder, it.folderId.toString(), folderId.toString(), it.id, null) }
    }

    private fun delete(holder: AccessCallBackHolder, mails: List<MailMessage>, folderId: Long?) {
        // Example: if currentFolder is an id that ContextualMailBoxFolder.isTrash accepts, the
        // server ids go to submitDeleteMessages; from any other folder, or with null, the mails go
        // to FolderMatcher.TRASH.
        if (folderId != null && ContextualMailBoxFolder.isTrash(folderId)) {
            dataManager.submitDeleteMessages(mails.map { it.id })
        } else {
            move(holder, mails, FolderMatcher.TRASH)
        }
    }

    private fun withFolder(params: ItemsListParams?, action: String, block: (AccessCallBackHolder, Long) -> Unit) {
        // The folder comes from the params passed in, not from the load feature; null params or a
        // non-Long container skip the work but still end edit mode.
        val folderId = (params as? AbstractFolderItemsParams<*>)?.container as? Long
        log.i("Items action: $action in $folderId")
        if (folderId != null) {
            accessor.runWithAccess { holder -> block(holder, folderId) }
        }
        done()
    }

    private fun withMails(ids: List<Any>, isSelectAllFolderMode: Boolean, action: String,
                          block: (AccessCallBackHolder, List<MailMessage>) -> Unit) {
        // Example: deleting three picked mails logs "Items action: delete (3)", while select-all
        // mode logs "the folder" instead of a count.
        log.i("Items action: $action (${if (isSelectAllFolderMode) "the folder" else "${ids.size}"})")
        // Read once, before access is requested, so the block works on the folder that was current
        // when the action was called.
        val folderId = currentFolder
        accessor.runWithAccess { holder ->
            if (isSelectAllFolderMode && folderId != null) {
                loadFolder(holder, folderId) { mails -> block(holder, mails) }
            } else {
                // Only MailMessage entries of ids are acted on; any other list items are dropped
                // without a log.
                block(holder, ids.filterIsInstance<MailMessage>())
            }
        }
        // Runs whether or not access was granted, so the edit mode always ends.
        done()
    }

    private fun loadFolder(holder: AccessCallBackHolder, folderId: Long, block: (List<MailMessage>) -> Unit) {
        // The loader hands back a call that must be invoked with the listener; on error the action
        // only logs a warning and nothing is retried.
        dataManager.loadMailThreads(holder, folderId.toString()) { call ->
            call.call(object : DataManager.LoadThreadRepresentationsListener {
                override fun onError() = log.w("Unable to load the mails of $folderId")

                // Only the MailMessage representations reach the action.
                override fun onSuccess(representations: List<*>) = block(representations.filterIsInstance<MailMessage>())
            })
        }
    }

    private fun done() {
        // Clears the selection, which posts an empty list, before leaving edit mode.
        selectItemsFeature.reset()
        editModeDelegate.setEditMode(false)
    }
}
