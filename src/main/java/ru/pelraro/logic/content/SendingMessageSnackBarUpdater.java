package ru.pelraro.logic.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.my.mail.R;

import ru.pelraro.ads.ui.snackbar.AdSnackbarBinder;
import ru.pelraro.logic.sendmessage.NotificationType;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.snackbar.SnackbarParams;
import ru.pelraro.snackbar.SnackbarUpdater;
import ru.pelraro.utils.Locator;

/**
 * Tells a screen, in its snackbar, how the sending of letters goes: a letter sent, a letter that could not be sent
 * (it stays in the outbox and goes on a later try), a letter the server refused (not sent), letters of an account
 * that signed out are not sent. The screen hears the reports while it is attached (started). The "mail sent"
 * snackbar is made here alone; while the configuration enables its ad, it carries the ad of the snackbar's
 * placement, which is loaded ahead while the screen is attached.
 */
public class SendingMessageSnackBarUpdater {

    private final Context context;
    private final SnackbarUpdater snackbarUpdater;
    private final AdSnackbarBinder adSnackbarBinder;
    private ProgressListener<SendMessageProgressDetachableStatus> listener;

    public SendingMessageSnackBarUpdater(Context context, SnackbarUpdater snackbarUpdater) {
        this.context = context;
        this.snackbarUpdater = snackbarUpdater;
        this.adSnackbarBinder = new AdSnackbarBinder(context);
    }

    public void attach(ProgressListener<SendMessageProgressDetachableStatus> listener) {
        detach();
        this.listener = listener;
        Locator.locate(context, SendMessageProgressReceiver.class).addListener(listener);
        adSnackbarBinder.registerProvider();
    }

    public void detach() {
        if (listener != null) {
            Locator.locate(context, SendMessageProgressReceiver.class).removeListener(listener);
            listener = null;
            adSnackbarBinder.unregisterProvider();
        }
    }

    public void onProgress(SendMessageProgressDetachableStatus status) {
        if (status.getNotificationType() == NotificationType.LOGOUT) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(
                    context.getString(R.string.sending_stopped_logout, status.getLogin()), SnackbarParams.TextAlignment.START));
        } else if (status.getNotificationType() == NotificationType.SENT) {
            SnackbarParams sent = new SnackbarParams().message(context.getString(R.string.mail_sent), SnackbarParams.TextAlignment.START);
            View ad = adSnackbarBinder.createAdView(LayoutInflater.from(context));
            if (ad != null) {
                sent.setAdView(ad);
            }
            snackbarUpdater.queueSnackbar(sent);
        } else if (status.getNotificationType() == NotificationType.FAILED) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(context.getString(R.string.mail_not_sent), SnackbarParams.TextAlignment.START));
        } else if (status.getNotificationType() == NotificationType.REFUSED) {
            snackbarUpdater.queueSnackbar(new SnackbarParams().message(context.getString(R.string.mail_refused), SnackbarParams.TextAlignment.START));
        }
    }
}
