/*
 * Keeps the cloud quota per login, filled only by refresh: it takes the login from the mailbox
 * context, builds a GetCloudInfoCommand, wraps it in an authorized request and runs it on the
 * RequestArbiter found through the Locator. The completion observer converts a successful result
 * with CloudInfoCreator and stores it under that login. getCloudInfo and hasCloudInfo only read
 * that map, so they see a value only after some refresh for the same login has completed.
 */
package ru.pelraro.logic.content.impl;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.data.cmd.server.GetCloudInfoCommand;
import ru.pelraro.logic.content.CloudInfoCreator;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.logic.content.UserMailCloudInfo;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.serverapi.ServerCommandEmailParams;
import ru.pelraro.util.config.MigrateToPostUtils;
import ru.pelraro.utils.Locator;

/**
 * Keeps the last cloud quota loaded for each login; refresh loads it again from the server.
 */
public class AppCloudInfoProvider {

    private final Context context;
    /**
     * A concurrent map because the completion callback writes to it while callers may read it
     * through getCloudInfo at the same time.
     */
    private final Map<String, UserMailCloudInfo> cloudInfos = new ConcurrentHashMap<>();

    public AppCloudInfoProvider(Context context) {
        this.context = context;
    }

    /** Null until a refresh for the context's login has succeeded. */
    public UserMailCloudInfo getCloudInfo(MailboxContext mailboxContext) {
        // A context without a login yields null rather than a lookup with a null key, which
        // ConcurrentHashMap would reject.
        String login = MailboxContextUtil.getLogin(mailboxContext);
        return login != null ? cloudInfos.get(login) : null;
    }

    public boolean hasCloudInfo(MailboxContext mailboxContext) {
        return getCloudInfo(mailboxContext) != null;
    }

    /** A failed load keeps the quota loaded before. */
    public void refresh(MailboxContext mailboxContext) {
        final String login = MailboxContextUtil.getLogin(mailboxContext);
        if (login == null) {
            return;
        }
        // The command's params carry the login with no second AccountInfo value and the context's
        // folder state, and the same folder state is passed to the authorized wrapper below.
        final GetCloudInfoCommand command = new GetCloudInfoCommand(context,
                new ServerCommandEmailParams(new AccountInfo(login, null), MailboxContextUtil.getFolderState(mailboxContext)),
                MigrateToPostUtils.forCloud(context));
        AuthorizedCommandImpl.createRequest(context, login, MailboxContextUtil.getFolderState(mailboxContext), command)
                .execute(Locator.locate(context, RequestArbiter.class))
                .observe(Schedulers.immediate(), new CompleteObserver<Object>() {
                    @Override
                    public void onComplete() {
                        // Success is judged on the inner command's result; any other status leaves
                        // the map untouched.
                        if (NetworkCommand.statusOK(command.getResult())) {
                            // A successful status holds a CommandStatus whose data is the
                            // command's Result, so the two casts follow from that status.
                            GetCloudInfoCommand.Result result = (GetCloudInfoCommand.Result) ((CommandStatus<?>) command.getResult()).getData();
                            // Stored under the login captured when refresh started, so a result
                            // still lands on the right account if the context changes meanwhile.
                            cloudInfos.put(login, new CloudInfoCreator().create(result));
                        }
                    }
                });
    }
}
