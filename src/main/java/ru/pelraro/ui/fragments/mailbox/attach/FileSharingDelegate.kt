/*
 * Downloads one attachment of a mail into the app's cache and opens it in another app through a
 * FileProvider content uri. share builds a mailbox context for the mail's account and folder and
 * runs a download command through the located RequestArbiter. It then waits for the result on the
 * main thread. If that gives a file, view starts an ACTION_VIEW intent. Otherwise a network error
 * toast is shown.
 */
package ru.pelraro.ui.fragments.mailbox.attach

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.my.mail.R
import java.io.File
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.data.cmd.server.AttachesDownloadCmd
import ru.pelraro.data.entities.Attach
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.impl.BaseMailboxContext
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.ObservableFuture
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.serverapi.AuthorizedCommandImpl
import ru.pelraro.serverapi.FolderState
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.Locator

/**
 * Opens an attachment of the mail in another app: it is downloaded from the mail API into the app's cache
 * ("attaches") and handed over by a content uri of the app's file provider (authority "<package>.files").
 */
class FileSharingDelegate(private val fragment: Fragment, private val logger: Logger) {

    fun share(content: MailMessageContent, attach: Attach) {
        // Without a context nothing is downloaded.
        val context = fragment.context ?: return
        val mailbox = BaseMailboxContext(MailboxProfile(content.account)).apply { setFolder(content.folderId) }
        val download = AttachesDownloadCmd(context, mailbox, listOf(attach.partId), null, content.folderId.toString(),
            Uri.fromFile(File(context.cacheDir, "attaches")), null)
        AuthorizedCommandImpl.createRequest(context, content.account, FolderState(content.folderId), download)
            .execute(Locator.locate(context, RequestArbiter::class.java))
            .observe(Schedulers.mainThread(), object : ObservableFuture.Observer<Any?> {
                override fun onDone(result: Any?) {
                    // The result is used only when it is a CommandStatus.OK whose data is a map
                    // holding a File under the part id. Any other shape goes through onError,
                    // which logs and shows a toast.
                    val file = ((result as? CommandStatus.OK<*>)?.data as? Map<*, *>)?.get(attach.partId) as? File
                    if (file == null) onError(IllegalStateException("attachment ${attach.partId}: $result")) else view(file)
                }

                // A cancelled download is dropped quietly, with no toast.
                override fun onCancelled() {}

                override fun onError(e: Exception) {
                    logger.w("attachment ${attach.partId} not loaded: $e")
                    // The fragment may have lost its context by the time the download finishes, so
                    // the toast is skipped then.
                    fragment.context?.let { Toast.makeText(it, R.string.network_error, Toast.LENGTH_SHORT).show() }
                }
            })
    }

    private fun view(file: File) {
        val context = fragment.context ?: return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".files", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        try {
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content uri.
            fragment.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            logger.w("no app opens ${file.name}")
        }
    }
}
