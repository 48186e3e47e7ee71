package ru.pelraro.ui.fragments.mailbox.mailview.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.nobu_games.android.view.web.MailMessageViewer
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel

/**
 * The context menu of a link or image of the mail's body: the chosen item goes to the model.
 */
class WebViewContextMenuSection(
    private val fragment: Fragment,
    private val viewer: MailMessageViewer,
    private val viewModel: ActionViewModel<String>,
) {
    fun showContextMenu(view: View) {
        view.showContextMenu()
    }

    fun onMenuItemSelected(item: String?) {
        item?.let { viewModel.eventHandler(it) }
    }
}
