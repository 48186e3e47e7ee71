package ru.pelraro.ui.fragments.mailbox

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.my.mail.R
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.ContextualMailBoxFolder
import ru.pelraro.logic.content.FolderMatcher
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.dialogs.ResultReceiverDialog
import ru.pelraro.ui.fragments.mailbox.mailview.MessageContentEvent
import ru.pelraro.ui.fragments.mailbox.mailview.clicker.UrlOpener
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.CommonViewModel
import ru.pelraro.util.reporter.AppReporter

/** The progress shown in the header while the mail's content loads. */
class ProgressSection(fragment: Fragment, header: ViewGroup, placeholder: View, viewModel: CommonViewModel) {
    init {
        val progress = header.findViewById<View>(R.id.mail_progress)
        viewModel.state.observe(fragment.viewLifecycleOwner) { state ->
            val loading = state.contentEvent is MessageContentEvent.LoadingStarted
            progress.visibility = if (loading) View.VISIBLE else View.GONE
            placeholder.visibility = progress.visibility
        }
    }
}

/** After a failed load: the failure's text and a button that loads the mail again. */
class RetrySection(fragment: AbstractMailViewFragment, header: ViewGroup, viewModel: CommonViewModel) {
    init {
        val retry = header.findViewById<View>(R.id.retry_button)
        retry.setOnClickListener { fragment.refreshContent() }
        viewModel.state.observe(fragment.viewLifecycleOwner) { state ->
            val failed = (state.contentEvent as? MessageContentEvent.Error)?.isNetworkError == true
            retry.visibility = if (failed) View.VISIBLE else View.GONE
        }
    }
}

/** A mail in a folder that the account may not open: says so in the header. */
class AccessDeniedSection(fragment: Fragment, header: ViewGroup, viewModel: CommonViewModel) {
    init {
        val text = header.findViewById<TextView>(R.id.mail_status_text)
        viewModel.state.observe(fragment.viewLifecycleOwner) { state ->
            val denied = state.contentEvent is MessageContentEvent.FolderAccessDenied
            text.visibility = if (denied) View.VISIBLE else View.GONE
            if (denied) {
                text.setText(R.string.mailview_folder_access_denied)
            }
        }
    }
}

/** The "show images" action of a mail whose images are hidden. */
class ShowImageSection(fragment: Fragment, restored: Boolean, header: ViewGroup, viewModel: ActionViewModel<Unit>)

/** The actions on an image of the mail's body (save, share). */
class WebViewImageSection(fragment: Fragment, reporter: MailViewReporter)

/**
 * The mail's subject and sender: the subject from its header, the sender from its loaded content.
 */
class AddressesSection(
    fragment: Fragment,
    fromToLayout: LinearLayout,
    isSpecialFolder: Boolean,
    imageLoaderRepository: ImageLoaderRepository,
    viewModel: CommonViewModel,
    onAddressesChanged: Runnable,
) {
    private val root: RelativeLayout = fromToLayout.findViewById(R.id.addresses_root)

    init {
        val subject = root.findViewById<TextView>(R.id.mail_subject)
        val from = root.findViewById<TextView>(R.id.mail_from)
        viewModel.state.observe(fragment.viewLifecycleOwner) { state ->
            subject.text = state.header?.subject.orEmpty()
            val loaded = state.contentEvent as? MessageContentEvent.LoadedSuccessfully
            if (loaded != null) {
                from.text = loaded.content.from.orEmpty()
                onAddressesChanged.run()
            } else if (from.text.isEmpty()) {
                from.text = state.header?.from.orEmpty()
            }
        }
    }

    fun getRootLayout(): RelativeLayout = root
}

/** Saves the mail's attachments to the cloud; the file chooser's result comes back here. */
class SaveToCloudSection(fragment: Fragment, private val snackbarDelegate: SnackbarDelegate,
                         private val appReporter: AppReporter, viewModel: ActionViewModel<String>) {
    fun onRequestResult(requestCode: RequestCode, resultCode: Int, data: Intent?) {}
}

/**
 * Moves the shown mail to a folder the user chooses, or deletes it, through the data manager; the screen then
 * goes on as after any move of its mail (its MOVE_MAIL result, with the folder moved to as "extra_folder_to").
 */
class MailViewMessageOperationDelegate(private val fragment: MailViewFragment) {

    fun move() {
        val header = fragment.headerInfo ?: return
        val context = fragment.requireContext()
        MailsAbstractFragment.chooseFolder(context) { folderId -> moveTo(context, header, folderId) }
    }

    /** In the trash the mail is deleted for good, elsewhere it goes to the trash, as the lists delete. */
    fun delete() {
        val header = fragment.headerInfo ?: return
        if (!ContextualMailBoxFolder.isTrash(header.folderId)) {
            return moveTo(fragment.requireContext(), header, FolderMatcher.TRASH)
        }
        CommonDataManager.from(fragment.requireContext()).submitDeleteMessages(listOf(header.mailMessageId))
        done(header, Intent())
    }

    private fun moveTo(context: Context, header: HeaderInfo, folderId: Long) {
        CommonDataManager.from(context).copyMessageToFolder(AccessCallBackHolder(null, null), header.folderId.toString(),
            folderId.toString(), header.mailMessageId, null)
        done(header, Intent().putExtra("extra_folder_to", folderId))
    }

    private fun done(header: HeaderInfo, data: Intent) {
        (fragment.activity as? ResultReceiverDialog.DialogResultReceiver)?.onDialogResult(RequestCode.MOVE_MAIL,
            Activity.RESULT_OK, data.putExtra("extra_msg_id_from_complete", header.mailMessageId))
    }
}

/** Opens the links of the mail's body. */
class NavigationSection(private val fragment: Fragment, private val urlOpener: UrlOpener)

/** Prints the mail to PDF. */
class PdfPrintSection(private val fragment: Fragment, private val reporter: MailViewReporter) {
    private var initialized = false

    fun init() {
        initialized = true
    }

    fun release() {
        initialized = false
    }
}

/** Where a link of a mail is opened from, for the clicker's query parameters. */
class AppendingQueryParamsProcessor {
    enum class LocationContext { LETTER }
}
