package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.webview.AttachNavigatorImpl
import java.lang.ref.WeakReference

/** A screen that grants its interactors access and runs its access-checked actions. */
interface AccessorHolder {
    fun getInteractorAccessor(): ru.pelraro.ui.fragments.InteractorAccessor
    fun getSimpleAccessor(): ru.pelraro.logic.content.SimpleAccessor
}

/** Opens a mail (and its attachments) that a notification or a deeplink names. */
interface OpenMessageAndAttachResolver {
    fun openMessage(messageId: String, threadId: String?)
}

/** Opens the read screen of a mail for a list screen. */
class ReadMessageNavigatorImpl(private val activity: WeakReference<Activity>) {
    /** The mail [messageId] becomes the screen's selected one (the read screen is not in yet). */
    fun openMessage(messageId: String, folderId: Long): Boolean {
        val host = activity.get() ?: return false
        (host as? ru.pelraro.ui.MailsFragmentListener)?.handleGetMessageEvent(
            GetMessageEvent(null, HeaderInfo(messageId, folderId), false)
        ) ?: return false
        return true
    }
}

/** Opens the mail [openMessage] names through the read navigator, and counts it. */
class OpenMessageAttachActionDelegate(
    private val interactorFactory: InteractorFactory,
    private val readMessageNavigator: ReadMessageNavigatorImpl,
    private val attachNavigator: AttachNavigatorImpl,
    private val analytics: MailAppAnalytics,
) : OpenMessageAndAttachResolver {
    override fun openMessage(messageId: String, threadId: String?) {
        readMessageNavigator.openMessage(messageId, 0L)
    }
}
