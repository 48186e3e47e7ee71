/*
 * Sends attachments from three sources to one view method. Intents are parsed here and shown
 * directly. Local files go through one interactor and cloud tags through another, and both
 * interactors' channels end in View.showAttachments. The subscriptions are made in init, so both
 * channels are observed from construction on.
 */
package ru.pelraro.attachments

import android.content.Intent
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.share.IntentProcessor

class AddAttachmentsPresenterImpl(private val view: AddAttachmentsPresenter.View,
                                  interactorFactory: InteractorFactory,
                                  private val intentProcessor: IntentProcessor) : AddAttachmentsPresenter {

    private val interactor: AddAttachmentsInteractor = interactorFactory.createAddAttachmentsInteractor()
    private val cloudInteractor: CloudAttachmentsInteractor = interactorFactory.createCloudAttachmentsInteractor()

    init {
        interactor.channel.observe {
            view.showAttachments(it)
        }

        cloudInteractor.channel.observe {
            view.showAttachments(it)
        }
    }

    override fun handleIntent(data: Intent) {
        val parameters = intentProcessor.onProcessIntent(data)
        val attachments = parameters?.attachments
        // A null parse result, a null list or an empty list leaves the view untouched.
        if (!attachments.isNullOrEmpty()) {
            view.showAttachments(attachments)
        }
    }

    override fun addFiles(files: List<*>) {
        interactor.addAttachments(files)
    }

    override fun onCloudTag(tag: String?) {
        cloudInteractor.loadFileInfos(tag)
    }

    /**
     * Delegates just like addFiles, so both entry points share one interactor and one result
     * channel.
     */
    override fun addSelectedFiles(files: List<*>) {
        interactor.addAttachments(files)
    }
}
