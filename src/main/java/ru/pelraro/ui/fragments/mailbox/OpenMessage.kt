package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.march.channel.observe
import ru.pelraro.ui.webview.AttachNavigatorImpl
import ru.pelraro.ui.webview.AttachmentsInteractor
import java.lang.ref.WeakReference

/** A screen that grants its interactors access and runs its access-checked actions. */
interface AccessorHolder {
    fun getInteractorAccessor(): ru.pelraro.ui.fragments.InteractorAccessor
    fun getSimpleAccessor(): ru.pelraro.logic.content.SimpleAccessor
}

/** Opens a mail (and its attachments) that a notification or a deeplink names. */
interface OpenMessageAndAttachResolver {
    fun openMessage(messageId: String, threadId: String?)
    fun openAttach(messageId: String, attachId: String)
}

/** Opens the read screen of a mail for a list screen. */
class ReadMessageNavigatorImpl(private val activity: WeakReference<Activity>) {
    /** The mail [messageId] opens as if its list had opened it (on the read screen, when the account may be used). */
    fun openMessage(messageId: String, folderId: Long): Boolean {
        val host = activity.get() ?: return false
        (host as? ru.pelraro.ui.MailsFragmentListener)?.handleGetMessageEvent(
            GetMessageEvent(null, HeaderInfo(messageId, folderId), false)
        ) ?: return false
        return true
    }
}

/**
 * Opens the mail [openMessage] names through the read navigator; an attachment that [openAttach] names is
 * loaded with its letter (the interactor factory's attachments interactor) and handed to the attach navigator.
 */
class OpenMessageAttachActionDelegate(
    private val interactorFactory: InteractorFactory,
    private val readMessageNavigator: ReadMessageNavigatorImpl,
    private val attachNavigator: AttachNavigatorImpl,
    private val analytics: MailAppAnalytics,
) : OpenMessageAndAttachResolver {

    private val attachments by lazy {
        interactorFactory.createAttachmentsInteractor().also { interactor ->
            interactor.resultChannel.observe { result ->
                when (result) {
                    is AttachmentsInteractor.Result.Success ->
                        result.attachId?.let { attachNavigator.openAttachById(result.content, it, result.position) }
                    is AttachmentsInteractor.Result.Fail -> attachNavigator.showLoadError()
                }
            }
        }
    }

    override fun openMessage(messageId: String, threadId: String?) {
        readMessageNavigator.openMessage(messageId, 0L)
    }

    override fun openAttach(messageId: String, attachId: String) {
        attachments.loadAttach(messageId, 0, attachId, null)
    }
}
