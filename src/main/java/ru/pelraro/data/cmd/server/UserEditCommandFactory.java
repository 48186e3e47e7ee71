/*
 * Holds one params object for the mailbox context's login and folder, and makes UserEditCommand
 * instances that all share it. Boolean settings pass through create, which turns the flag into its
 * string form.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import ru.pelraro.auth.request.AccountInfo;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.serverapi.FolderState;
import ru.pelraro.serverapi.ServerCommandEmailParams;
import ru.pelraro.util.config.MigrateToPostUtils;

/**
 * Makes the commands that change the account's settings on the server.
 */
public class UserEditCommandFactory {

    private final Context context;
    private final ServerCommandEmailParams params;

    public UserEditCommandFactory(Context context, MailboxContext mailboxContext) {
        this.context = context;
        // Built once, so every command of this factory targets the account and folder known when
        // the factory was made.
        this.params = new ServerCommandEmailParams(new AccountInfo(mailboxContext.getProfile().getLogin(), null),
                new FolderState(mailboxContext.getFolderId()));
    }

    public UserEditCommand createPrivacyAgreementCommand(boolean accepted) {
        return create("privacy_agreement", accepted);
    }

    public UserEditCommand createNewslettersCommand(boolean receive) {
        return create("newsletters", receive);
    }

    public UserEditCommand createNameCommand(String name) {
        // The post flag is read from MigrateToPostUtils each time a command is made, not once when
        // the factory is built.
        return new UserEditCommand(context, params, "name", name, MigrateToPostUtils.forUserData(context));
    }

    private UserEditCommand create(String field, boolean value) {
        // Example: createNewslettersCommand(false) gives field newsletters with value false.
        return new UserEditCommand(context, params, field, String.valueOf(value), MigrateToPostUtils.forUserData(context));
    }
}
