package ru.pelraro.ui.fragments.mailbox

import android.view.Menu
import com.my.mail.R
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel

/**
 * The read-mail menu: reply, reply all, forward and save as note, each shown when it can be done; move and delete
 * go on to the screen's model, which the mail's operations follow.
 */
class MenuSection(private val fragment: MailViewFragment, private val viewModel: ActionViewModel<Int>) {

    private var menuItems: List<Int> = emptyList()

    fun getMenuItems(): List<Int> = menuItems

    fun prepareMenu(menu: Menu) {
        menu.findItem(R.id.mailview_save_note)?.isVisible = fragment.canCreateNote()
        menu.findItem(R.id.mailview_reply_all)?.isVisible = fragment.hasMultipleRecipients()
        menuItems = (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
    }

    fun onItemSelected(id: Int): Boolean {
        when (id) {
            R.id.mailview_reply -> fragment.replyToMail()
            R.id.mailview_reply_all -> fragment.replyAllToMail()
            R.id.mailview_forward -> fragment.forwardMail()
            R.id.mailview_save_note -> fragment.saveNote()
            R.id.mailview_move, R.id.mailview_delete -> Unit
            else -> return false
        }
        viewModel.eventHandler(id)
        return true
    }
}
