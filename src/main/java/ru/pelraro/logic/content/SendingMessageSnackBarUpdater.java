package ru.pelraro.logic.content;

import android.content.Context;

import com.my.mail.R;

import ru.pelraro.logic.sendmessage.NotificationType;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.utils.Locator;

/**
 * Tells a screen, in its snackbar, how the sending of letters goes: a letter sent, a letter that could not be sent
 * (it stays in the outbox), letters of an account that signed out are not sent. The screen hears the reports while
 * it is attached (started). The "mail sent" snackbar is made here alone.
 */
public class SendingMessageSnackBarUpdater {

    private final Context context;
    private final SnackbarUpdater snackbarUpdater;
    private ProgressListener<SendMessageProgressDetachableStatus> listener;

    public SendingMessageSnackBarUpdater(Context context, SnackbarUpdater snackbarUpdater) {
        this.context = context;
        this.snackbarUpdater = snackbarUpdater;
    }

    public void attach(ProgressListener<SendMessageProgressDetachableStatus> listener) {
        detach();
        this.listener = listener;
        Locator.locate(context, SendMessageProgressReceiver.class).addListener(listener);
    }

    public void detach() {
        if (listener != null) {
            Locator.locate(context, SendMessageProgressReceiver.class).removeListener(listener);
            listener = null;
        }
    }

    public void onProgress(SendMessageProgressDetachableStatus status) {
        if (status.getNotificationType() == NotificationType.LOGOUT) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(
                    context.getString(R.string.sending_stopped_logout, status.getLogin()), SnackbarParams.TextAlignment.START));
        } else if (status.getNotificationType() == NotificationType.SENT) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(context.getString(R.string.mail_sent), SnackbarParams.TextAlignment.START));
        } else if (status.getNotificationType() == NotificationType.FAILED) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(context.getString(R.string.mail_not_sent), SnackbarParams.TextAlignment.START));
        }
    }
}
