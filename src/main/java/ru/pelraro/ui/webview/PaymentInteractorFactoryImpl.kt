package ru.pelraro.ui.webview

import ru.pelraro.data.cmd.server.RequestInitiator
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.interactor.Interactor
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.ui.fragments.InteractorAccessor

/** Makes the payment page's interactors, kept by [obtainer] for its screen, over [dataManager]. */
class PaymentInteractorFactoryImpl(
    private val obtainer: InteractorObtainer,
    private val accessor: InteractorAccessor,
    private val dataManager: CommonDataManager
) : PaymentInteractorFactory {

    override fun createAttachmentsInteractor(): AttachmentsInteractor =
        obtainer.obtain(AttachmentsInteractorImpl::class.java) { AttachmentsInteractorImpl(accessor, dataManager) }
}

/**
 * Loads the letter of an attachment from the server while the account may be used: the attachment is then named
 * by its id (with [AttachInformation] when the caller has it), a letter that fails to load is a [AttachmentsInteractor.Result.Fail].
 */
class AttachmentsInteractorImpl(
    private val accessor: InteractorAccessor,
    private val dataManager: DataManager
) : Interactor(), AttachmentsInteractor {

    override val resultChannel = eventChannel<AttachmentsInteractor.Result>()

    override fun loadAttach(messageId: String, pos: Int, attachId: String, attachInfo: AttachInformation?) {
        accessor.runWithAccess { holder ->
            dataManager.getMailMessageContent(holder, messageId, DataManager.Callback<DataManager.GetMailMessageContentListener> { call ->
                call.call(object : DataManager.GetMailMessageContentListener {
                    override fun onContentLoaded(content: MailMessageContent) {
                        val result = if (attachInfo != null) {
                            AttachmentsInteractor.Result.Success(content, null, attachInfo, pos)
                        } else {
                            AttachmentsInteractor.Result.Success(content, attachId, null, pos)
                        }
                        resultChannel.postValue(result)
                    }

                    override fun onError() {
                        resultChannel.postValue(AttachmentsInteractor.Result.Fail)
                    }
                })
            }, RequestInitiator.USER)
        }
    }
}
