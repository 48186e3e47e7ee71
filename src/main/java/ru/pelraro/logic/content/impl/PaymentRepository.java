/*
 * Both calls build a PaymentCommand whose path and form values are set per call, wrap it in an
 * authorized request for the login, and run it on the RequestArbiter given to the constructor.
 * registerDeviceToken observes the outcome on the main thread and reports it to its listener,
 * while updatePaymentStatus sends and observes nothing.
 */
package ru.pelraro.logic.content.impl;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;

/**
 * The mail API's payment calls: the device token that payment pushes go to, and the status of a
 * bill paid from a letter.
 */
public class PaymentRepository {

    private final Context context;
    private final RequestArbiter requestArbiter;

    public PaymentRepository(Context context, RequestArbiter requestArbiter) {
        this.context = context.getApplicationContext();
        this.requestArbiter = requestArbiter;
    }

    /** The listener hears on the main thread whether the server took the token. */
    public void registerDeviceToken(MailboxContext mailboxContext, String token, long version, String appName,
                                    final DataManager.OnCompleteStatusListener listener) {
        // Requires an active profile; the context's folder id goes only into the outer request's
        // folder state, while the inner command's own params use folder 0.
        String login = mailboxContext.getProfile().getLogin();
        final Command command = AuthorizedCommandImpl.createRequest(context, login, new FolderState(mailboxContext.getFolderId()),
                new PaymentCommand(context, login, "api/v1/payments/device_token")
                        .with("token", token).with("version", String.valueOf(version)).with("app_name", appName));
        command.execute(requestArbiter).observe(Schedulers.mainThread(), new CompleteObserver<Object>() {
            @Override
            public void onComplete() {
                // The verdict comes from the wrapped command's result, and any status other than
                // OK ends in onError.
                if (NetworkCommand.statusOK(command.getResult())) {
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }
        });
    }

    public void updatePaymentStatus(String login, String paymentId, String mailId, Long date, MailPaymentsMeta.Status status,
                                    MailPaymentsMeta.Type type, int attempt) {
        // Values are added in this order, payment_id, status, type, attempt, then mail_id and date
        // when given; status and type go as enum constant names, attempt and date as decimal
        // strings.
        PaymentCommand command = new PaymentCommand(context, login, "api/v1/payments/status")
                .with("payment_id", paymentId).with("status", status.name())
                .with("type", type.name()).with("attempt", String.valueOf(attempt));
        // A null mailId or date is left out of the request entirely rather than sent empty.
        if (mailId != null) {
            command.with("mail_id", mailId);
        }
        if (date != null) {
            command.with("date", String.valueOf(date));
        }
        // There is no mailbox context here, so the folder state is 0, and the returned future is
        // not observed, so no one hears whether the update succeeded.
        AuthorizedCommandImpl.createRequest(context, login, new FolderState(0L), command).execute(requestArbiter);
    }

    private static class PaymentCommand extends NetworkCommand<ServerCommandEmailParams, Void> {

        private final String path;
        /**
         * LinkedHashMap keeps the values in the order with() added them; a repeated key overwrites
         * the earlier value but keeps its first position.
         */
        private final Map<String, String> values = new LinkedHashMap<>();

        PaymentCommand(Context context, String login, String path) {
            super(context, new ServerCommandEmailParams(new AccountInfo(login, null), new FolderState(0L)), true);
            this.path = path;
        }

        /**
         * Changes this command in place and returns it for chaining; updatePaymentStatus relies on
         * that when it ignores the return value for mail_id and date.
         */
        PaymentCommand with(String key, String value) {
            values.put(key, value);
            return this;
        }

        @Override
        protected String getPath() {
            return path;
        }

        @Override
        protected void fillParams(Map<String, String> params) {
            // Copies every collected value into the request parameters, overwriting any key
            // already present there.
            params.putAll(values);
        }
    }
}
