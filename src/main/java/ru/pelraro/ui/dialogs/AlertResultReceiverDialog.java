/*
 * Title and message string resources travel in the arguments bundle, so the dialog can be rebuilt
 * after recreation. The receiver is stored as the target fragment together with the request code's
 * id. Either button calls sendResult, which turns the stored id back into a RequestCode and passes
 * the result code with no data, but only when the target fragment implements ResultReceiver.
 */
package ru.pelraro.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.ui.RequestCode;

/**
 * A confirmation dialog (title, message, OK and cancel) whose answer goes to the fragment that asked, under its
 * request code.
 */
public class AlertResultReceiverDialog extends DialogFragment {

    /** The fragment that gets the dialog's answer. */
    public interface ResultReceiver {
        void onDialogResult(RequestCode requestCode, int resultCode, android.content.Intent data);
    }

    public static AlertResultReceiverDialog newInstance(int titleRes, int messageRes) {
        Bundle args = new Bundle();
        args.putInt("title", titleRes);
        args.putInt("message", messageRes);
        AlertResultReceiverDialog dialog = new AlertResultReceiverDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    public void setResultReceiver(Fragment receiver, RequestCode requestCode) {
        // The fragment manager keeps the target fragment and its code, so they outlive the
        // dialog's recreation, which a plain field would not.
        setTargetFragment(receiver, requestCode.id());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getInt("title"))
                .setMessage(requireArguments().getInt("message"))
                .setPositiveButton(android.R.string.ok, (d, which) -> sendResult(Activity.RESULT_OK))
                .setNegativeButton(android.R.string.cancel, (d, which) -> sendResult(Activity.RESULT_CANCELED))
                .create();
    }

    @SuppressWarnings("deprecation")
    private void sendResult(int resultCode) {
        // Dismissing with back or an outside touch calls neither button listener, so the receiver
        // hears nothing in that case.
        if (getTargetFragment() instanceof ResultReceiver) {
            ((ResultReceiver) getTargetFragment()).onDialogResult(RequestCode.from(getTargetRequestCode()), resultCode, null);
        }
    }
}
