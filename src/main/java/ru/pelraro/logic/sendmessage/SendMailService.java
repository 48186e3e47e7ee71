package ru.pelraro.logic.sendmessage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.ExecutionException;

import ru.pelraro.logic.content.impl.CommonDataManager;
import ru.pelraro.network.NetworkCommandStatus;

/**
 * Sends the queued mails in the background; each queued send is background work tagged with
 * its account's {@link #tag}. An account's letters go one after another, in the order they were queued.
 */
public final class SendMailService {

    private static final String KEY_MESSAGE_ID = "message_id";

    private SendMailService() {
    }

    public static String tag(String login) {
        return "send_mail_" + login;
    }

    /**
     * Queues the sending of the outbox letter messageId of the account login.
     */
    public static void send(Context context, String login, long messageId) {
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(SendWorker.class)
                .setInputData(new Data.Builder().putLong(KEY_MESSAGE_ID, messageId).build())
                .addTag(tag(login))
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(tag(login), ExistingWorkPolicy.APPEND_OR_REPLACE, work);
    }

    /**
     * Drops the queued sends of this account.
     */
    public static void cancelForAccount(Context context, String login) {
        WorkManager.getInstance(context).cancelAllWorkByTag(tag(login));
    }

    /**
     * Whether sends of this account are queued or running; false when WorkManager cannot tell.
     */
    public static boolean isSending(Context context, String login) {
        try {
            for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(tag(login)).get()) {
                if (!info.getState().isFinished()) {
                    return true;
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            return false;
        }
        return false;
    }

    /**
     * Sends one letter through the data manager (submitSendMessage). While the mail API cannot be reached the
     * letter stays in the outbox and WorkManager tries again later; a letter the server refused stays there too,
     * untried until it is sent again, and its work ends as done: a failed one would fail each letter queued after it.
     */
    public static class SendWorker extends Worker {

        public SendWorker(@NonNull Context context, @NonNull WorkerParameters params) {
            super(context, params);
        }

        @NonNull
        @Override
        public Result doWork() {
            long messageId = getInputData().getLong(KEY_MESSAGE_ID, 0L);
            Object status;
            try {
                status = CommonDataManager.from(getApplicationContext()).submitSendMessage(messageId).getFuture().getOrThrow();
            } catch (ExecutionException e) {
                return Result.retry();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return Result.retry();
            }
            return status instanceof NetworkCommandStatus.ERROR_RETRY_LIMIT_EXCEEDED ? Result.retry() : Result.success();
        }
    }
}
