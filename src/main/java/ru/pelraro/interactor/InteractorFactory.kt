package ru.pelraro.interactor

import ru.pelraro.attachments.AddAttachmentsInteractor
import ru.pelraro.attachments.CloudAttachmentsInteractor

/**
 * Gives the presenters of a screen their interactors.
 */
interface InteractorFactory {

    fun createAddAttachmentsInteractor(): AddAttachmentsInteractor

    fun createCloudAttachmentsInteractor(): CloudAttachmentsInteractor
}
