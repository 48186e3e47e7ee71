/*
 * Loads attachments through an interactor made by the factory and routes its results to an
 * AttachInfoLoadingListener. openAttach starts a load. The result channel subscribed in init then
 * decides whether the listener saves, opens or reports a failure.
 */
package ru.pelraro.ui.webview

import ru.pelraro.march.channel.observe

class PresenterOpenAttachDelegate(
    private val listener: AttachInfoLoadingListener,
    interactorFactory: PaymentInteractorFactory,
    navigator: AttachNavigator
) : BaseOpenAttachDelegate(navigator) {

    /**
     * Must be declared before init, because property initializers and init blocks run in source
     * order and init subscribes to this interactor.
     */
    private val interactor = interactorFactory.createAttachmentsInteractor()

    init {
        interactor.resultChannel.observe { result ->
            when (result) {
                is AttachmentsInteractor.Result.Success -> {
                    when {
                        // When a success carries both attachId and attachInfo, attachId wins and
                        // saveAttachment is called.
                        result.attachId != null -> {
                            listener.saveAttachment(result.content, result.attachId, result.position)
                        }
                        result.attachInfo != null -> {
                            listener.openAttachment(result.content, result.attachInfo, result.position)
                        }
                        else -> {
                            /*no-op*/
                        }
                    }
                }
                is AttachmentsInteractor.Result.Fail -> {
                    listener.onAttachLoadFailed()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }


    override fun openAttach(messageId: String, attachId: String, pos: Int) {
        // The argument order differs: pos comes before attachId, and the last argument is null.
        interactor.loadAttach(messageId, pos, attachId, null)
    }
}
