/*
 * Connects the mail screen's view model to the fragment by observing two live states for the
 * view's lifetime. The common state marks an opened unread mail as read once per header. It also
 * handles each new content event once: a loaded mail goes to the fragment, attachments and plates;
 * a network error or refused folder resets the view; any other error removes the mail. The menu
 * state sends move and delete to the operation delegate and flags those actions as handled. Call
 * init only once the fragment's view exists, because it observes with viewLifecycleOwner.
 */
package ru.pelraro.ui.fragments.mailbox

import android.view.View
import com.my.mail.R
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.attach.AttachmentsSection
import ru.pelraro.ui.fragments.mailbox.attach.FileSharingDelegate
import ru.pelraro.ui.fragments.mailbox.coloredtags.ColoredLabelsSections
import ru.pelraro.ui.fragments.mailbox.mailview.MessageContentEvent
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.share.ShareMailAnalytics
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailViewViewModel
import ru.pelraro.ui.fragments.mailbox.plates.phishing.PhishingSection
import ru.pelraro.ui.calendar.CalendarCreateEventDelegate
import ru.pelraro.ui.reminder.LetterReminderDelegate
import ru.pelraro.util.log.Logger

/**
 * Joins the screen's model to the fragment: a loaded mail is shown, a failed load resets the view
 * (a network failure) or closes the mail (a mail that is gone), a refused folder resets it too; an opened
 * unread mail becomes read (in the store at once, on the server through the change queue's sync); the menu's move
 * and delete go to the mail's operations.
 */
class MailViewDelegate(
    private val fragment: MailViewFragment,
    private val logger: Logger,
    private val viewModel: MailViewViewModel,
    private val coloredLabelsSections: ColoredLabelsSections?,
    private val messageOperationDelegate: MailViewMessageOperationDelegate,
    private val platesDelegate: MailViewPlatesDelegate,
    private val phishingSection: PhishingSection,
    private val letterReminderDelegate: LetterReminderDelegate,
    private val calendarCreateEventDelegate: CalendarCreateEventDelegate,
    private val fileSharingDelegate: FileSharingDelegate,
    private val attachmentsSection: AttachmentsSection,
    private val navigationSection: NavigationSection,
    private val pdfPrintSection: PdfPrintSection,
    private val webViewImageSection: WebViewImageSection,
    private val rootReadLayoutProvider: RootReadLayoutProvider,
    private val shareMailAnalytics: ShareMailAnalytics,
    private val reporter: MailViewReporter,
) {

    /** Gives the layout that the mail is read in. */
    interface RootReadLayoutProvider {
        fun getMessageViewerView(): View?
    }

    /**
     * The last content event acted on. It is compared by identity, so a re-emitted state carrying
     * the same event object is not handled twice.
     */
    private var handled: MessageContentEvent? = null
    /**
     * The header last marked read. A state with an equal header is skipped, so the store lookup
     * runs once per opened mail.
     */
    private var markedRead: HeaderInfo? = null

    fun init() {
        viewModel.common.state.observe(fragment.viewLifecycleOwner) { state ->
            if (state.isOpened && state.header != null && state.header != markedRead) {
                markedRead = state.header
                markRead(state.header)
            }
            val event = state.contentEvent
            // A state with no event, or with the event already handled, only needed the read check
            // above.
            if (event == null || event === handled) {
                return@observe
            }
            handled = event
            when (event) {
                is MessageContentEvent.LoadedSuccessfully -> {
                    fragment.onMessageLoaded(event.content)
                    attachmentsSection.onContentLoaded(event.content)
                    platesDelegate.onMailLoaded()
                }
                is MessageContentEvent.Error -> if (event.isNetworkError) {
                    logger.w("mail ${fragment.mailMessageId} failed to load")
                    fragment.resetMessageView()
                } else {
                    logger.w("mail ${fragment.mailMessageId} is gone")
                    fragment.removeMessage(true)
                }
                is MessageContentEvent.FolderAccessDenied -> fragment.resetMessageView()
                is MessageContentEvent.LoadingStarted -> Unit
            }
        }
        viewModel.menu.state.observe(fragment.viewLifecycleOwner) { action ->
            if (action.handled) {
                return@observe
            }
            when (action.event) {
                R.id.mailview_move -> messageOperationDelegate.move()
                R.id.mailview_delete -> messageOperationDelegate.delete()
                else -> return@observe
            }
            action.handled = true
        }
    }

    private fun markRead(header: HeaderInfo) {
        val dataManager = CommonDataManager.from(fragment.requireContext())
        // The folder id is passed as a string, both to the lookup and to setMessageRead.
        val folderId = header.folderId.toString()
        val mail = dataManager.getMailMessage(folderId, header.mailMessageId)
        // Only an unread mail that exists in the store is written, so a mail that is absent or
        // already read causes no change.
        if (mail != null && mail.isUnread) {
            dataManager.setMessageRead(mail.localId, folderId, true)
        }
    }
}
