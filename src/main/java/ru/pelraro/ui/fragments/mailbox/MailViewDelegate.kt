package ru.pelraro.ui.fragments.mailbox

import android.view.View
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
 * (a network failure) or closes the mail (a mail that is gone), a refused folder resets it too.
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

    private var handled: MessageContentEvent? = null

    fun init() {
        viewModel.common.state.observe(fragment.viewLifecycleOwner) { state ->
            val event = state.contentEvent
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
    }
}
