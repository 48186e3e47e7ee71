package ru.pelraro.logic.sendmessage;

import android.content.Context;

import androidx.work.WorkManager;

/**
 * Sends the queued mails in the background; each queued send is background work tagged with
 * its account's {@link #tag}.
 */
public final class SendMailService {

    private SendMailService() {
    }

    public static String tag(String login) {
        return "send_mail_" + login;
    }

    /**
     * Drops the queued sends of this account.
     */
    public static void cancelForAccount(Context context, String login) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag(login));
    }
}
