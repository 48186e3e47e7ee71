package ru.pelraro.ui.webview

import android.app.Activity
import android.net.Uri
import android.widget.Toast
import com.my.mail.R
import java.io.File
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager

/**
 * Hands a letter's attachment to the user from [activity]: one named by its id is downloaded from the server and
 * saved to the device's Downloads. An [AttachInformation] names no attachment in this build, so opening by it and a
 * failed load show the error.
 */
class AttachNavigatorImpl(private val activity: Activity) : AttachNavigator {

    private val dataManager = CommonDataManager.from(activity)

    override fun openAttach(content: MailMessageContent, attach: AttachInformation, pos: Int) {
        showLoadError()
    }

    override fun openAttachById(content: MailMessageContent, attachId: String, pos: Int) {
        val dir = Uri.fromFile(File(activity.cacheDir, "attaches"))
        dataManager.downloadAttaches(listOf(attachId), content.from, "0", dir, null,
            DataManager.Callback<DataManager.LoadAttachListener> { call ->
                call.call(object : DataManager.LoadAttachListener {
                    override fun onAttachesLoaded(attaches: MutableMap<Any?, Any?>) {
                        val file = attaches[attachId] as? File ?: return showLoadError()
                        saveToDownloads(file)
                    }

                    override fun onAttachNotFound() = showLoadError()

                    override fun onError() = showLoadError()
                })
            })
    }

    private fun saveToDownloads(file: File) {
        dataManager.saveAttachmentToDownloads(file, AttachInformation(),
            DataManager.Callback<DataManager.OnCompleteStatusListener> { call ->
                call.call(object : DataManager.OnCompleteStatusListener {
                    override fun onSuccess() {
                        Toast.makeText(activity, R.string.attach_saved_to_downloads, Toast.LENGTH_SHORT).show()
                    }

                    override fun onError() = showLoadError()
                })
            })
    }

    override fun showLoadError() {
        Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
    }
}
