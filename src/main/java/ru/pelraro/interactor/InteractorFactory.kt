package ru.pelraro.interactor

import ru.pelraro.attachments.AddAttachmentsInteractor
import ru.pelraro.attachments.CloudAttachmentsInteractor
import ru.pelraro.logic.folders.interactor.FolderItemsInteractor

/**
 * Gives the presenters of a screen their interactors.
 */
interface InteractorFactory {

    fun createAddAttachmentsInteractor(): AddAttachmentsInteractor

    fun createCloudAttachmentsInteractor(): CloudAttachmentsInteractor

    /** The mail list of the mailbox context's folder, following the context. */
    fun createFolderItemsInteractor(): FolderItemsInteractor
}
