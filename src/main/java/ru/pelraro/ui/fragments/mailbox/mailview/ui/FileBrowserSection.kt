package ru.pelraro.ui.fragments.mailbox.mailview.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.FileBrowserViewModel

/**
 * The file browser that picks where an attachment is saved; its result goes to the model.
 */
class FileBrowserSection(private val fragment: Fragment, private val viewModel: FileBrowserViewModel) {

    fun onRequestResult(requestCode: RequestCode, resultCode: Int, data: Intent?) {
        val uri = data?.data ?: return
        viewModel.eventHandler(FileBrowserViewModel.Event.SaveAsFileWithUri(uri))
    }
}
