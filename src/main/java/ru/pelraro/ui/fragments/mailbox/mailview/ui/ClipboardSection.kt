/*
 * Copies to the clipboard each new text action that the model publishes, while the fragment's view
 * is alive.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.fragment.app.Fragment
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.ActionViewModel

/**
 * Copies the text the model asks for (an address, a link) to the clipboard.
 */
class ClipboardSection(fragment: Fragment, viewModel: ActionViewModel<String>) {
    init {
        viewModel.state.observe(fragment.viewLifecycleOwner) { action ->
            val text = action.event
            // LiveData replays the last action to each new observer. Marking it handled before
            // copying keeps a recreated view from copying the same text again.
            if (text != null && !action.handled) {
                action.handled = true
                val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
            }
        }
    }
}
