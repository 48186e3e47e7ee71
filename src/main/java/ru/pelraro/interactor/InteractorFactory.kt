package ru.pelraro.interactor

import ru.pelraro.attachments.AddAttachmentsInteractor
import ru.pelraro.attachments.CloudAttachmentsInteractor
import ru.pelraro.logic.folders.interactor.FolderItemsInteractor
import ru.pelraro.ui.webview.PaymentInteractorFactory

/**
 * Gives the presenters of a screen their interactors (among them the attachments one, which loads a letter's
 * attachment that a link names).
 */
interface InteractorFactory : PaymentInteractorFactory {

    fun createAddAttachmentsInteractor(): AddAttachmentsInteractor

    fun createCloudAttachmentsInteractor(): CloudAttachmentsInteractor

    /** The mail list of the mailbox context's folder, following the context. */
    fun createFolderItemsInteractor(): FolderItemsInteractor
}
