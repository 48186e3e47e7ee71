/*
 * Lists the attachments of the loaded mail in the header, one TextView for each, and opens one by
 * handing it to the file sharing delegate. onContentLoaded stores the content and rebuilds the
 * list. openAttach works on the content it is given, not on the stored one.
 */
package ru.pelraro.ui.fragments.mailbox.attach

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.my.mail.R
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.ui.fragments.mailbox.MailContentDivider
import ru.pelraro.ui.fragments.mailbox.MailViewReporter
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.AttachmentsViewModel
import ru.pelraro.util.log.Logger

/**
 * The mail's attachments in its header: their names, one a line, hidden when it has none; a tap opens one
 * (the fragment's openAttach).
 */
class AttachmentsSection(
    private val fragment: Fragment,
    header: ViewGroup,
    private val viewModel: AttachmentsViewModel,
    private val fileSharingDelegate: FileSharingDelegate,
    private val contentDivider: MailContentDivider,
    private val reporter: MailViewReporter,
    private val viewModelObtainer: ViewModelObtainer,
    private val logger: Logger,
) {
    private val attachmentsView: LinearLayout = header.findViewById(R.id.mail_attachments)
    private var content: MailMessageContent? = null

    fun getAttachmentsView(): View = attachmentsView

    /**
     * Any visibility other than VISIBLE counts as zero height, INVISIBLE included.
     */
    fun getAttachmentsHeight() = if (attachmentsView.visibility == View.VISIBLE) attachmentsView.height else 0

    fun onContentLoaded(content: MailMessageContent) {
        this.content = content
        reload()
    }

    fun reload() {
        // A null content or a null attachment list both give an empty list, so the view is hidden.
        val attaches = content?.attachList.orEmpty()
        // The old rows are cleared first, so calling reload again does not add duplicate rows.
        attachmentsView.removeAllViews()
        attaches.forEach { attach ->
            attachmentsView.addView(TextView(attachmentsView.context).apply {
                text = attach.name
                // A tap does nothing when the fragment is not a ReceiptViewDelegate.AttachOwner.
                setOnClickListener { (fragment as? ReceiptViewDelegate.AttachOwner)?.openAttach(attach.partId) }
            })
        }
        attachmentsView.visibility = if (attaches.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * totalAttachesNumber is only written to the log.
     */
    fun openAttach(attachId: String, totalAttachesNumber: Int, content: MailMessageContent?) {
        val attach = content?.attachList.orEmpty().firstOrNull { it.partId == attachId }
        // When there is no content or no part with this id, the miss is logged and nothing is
        // shared.
        if (content == null || attach == null) {
            logger.w("no attachment $attachId of $totalAttachesNumber")
            return
        }
        fileSharingDelegate.share(content, attach)
    }
}
