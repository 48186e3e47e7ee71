/*
 * A bottom sheet whose content is one button built in code, with no layout; tapping it opens
 * WriteActivity for a new mail and then closes the sheet.
 */
package ru.pelraro.ui.fragments.mailbox.newactions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.my.mail.R
import ru.pelraro.ui.writemail.WriteActivity

/** The new-actions sheet of the bottom bar's middle action: writing a letter. */
class NewActionsDrawer : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            id = R.id.new_actions_write
            setText(R.string.new_action_write_letter)
            setOnClickListener {
                startActivity(WriteActivity.createIntent(requireContext(), R.string.action_new_mail))
                // Unlike dismiss, this does not throw when the sheet's state was already saved, as
                // can happen once the new activity has started.
                dismissAllowingStateLoss()
            }
        }
}
