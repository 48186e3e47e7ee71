package ru.pelraro.ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.my.mail.R
import ru.pelraro.data.entities.MailboxProfile

/**
 * Asks to sign an account in again whose sign-in expired: sign in again, or sign the account out.
 * The answer goes to the host with "extra_item_click_action" and the account's login; closing it is a cancel.
 */
class UpdateCredentialsDialog : ResultReceiverDialog() {

    enum class UpdateCredentialsActions { SIGN_IN, SIGN_OUT }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val login = requireArguments().getString(KEY_LOGIN)
        return AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.update_credentials_message, login))
            .setPositiveButton(R.string.update_credentials_sign_in) { _, _ -> answer(UpdateCredentialsActions.SIGN_IN) }
            .setNegativeButton(R.string.update_credentials_sign_out) { _, _ -> answer(UpdateCredentialsActions.SIGN_OUT) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        sendResult(Activity.RESULT_CANCELED, null)
    }

    private fun answer(action: UpdateCredentialsActions) {
        sendResult(Activity.RESULT_OK, Intent().putExtra("extra_item_click_action", action)
            .putExtra(EXTRA_LOGIN, requireArguments().getString(KEY_LOGIN)))
    }

    companion object {
        private const val KEY_LOGIN = "login"
        /** The result's account: the one the dialog asked about. */
        const val EXTRA_LOGIN = "extra_login"

        @JvmStatic
        fun newInstance(context: Context, profile: MailboxProfile?): UpdateCredentialsDialog =
            UpdateCredentialsDialog().apply { arguments = Bundle().apply { putString(KEY_LOGIN, profile?.login) } }
    }
}
