/*
 * changeMails runs a ChangeMailsDbCmd through the data manager and collects the ids of the mails
 * it returns. When sync is requested and at least one id came back, it submits a second request
 * that queues a pending sync action of the matching kind, then asks for a sync of the login. On
 * every path the callback gets onCompleted once, after the last request it waits on.
 */
package ru.pelraro.logic.content.impl;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.ChangeMailsDbCmd;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailManager;
import ru.pelraro.logic.content.sync.ChangeMailsParams;
import ru.pelraro.logic.content.sync.SyncActionTypeInfo;
import ru.pelraro.mailbox.cmd.ObservableFuture;

/**
 * The mail manager of a data manager: changes the mails in the store, then queues the change (the changed
 * mails' server ids) under its kind of pending sync action and asks for the account's sync, which sends it.
 */
public class MailManagerImpl implements MailManager {

    private final DataManager dataManager;

    public MailManagerImpl(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public ObservableFuture changeMails(ChangeMailsDbCmd.Params params, boolean sync, DataManager.Callback callback) {
        return dataManager.submitRequest(new ChangeMailsDbCmd(dataManager.getApplicationContext(), params), command -> {
            List<String> ids = new ArrayList<>();
            if (DatabaseCommandBase.statusOK(command.getResult())) {
                // Each row of the response list is cast to MailMessage, and its id is what the
                // queued action carries.
                for (Object mail : ((AsyncDbHandler.CommonResponse<?, ?>) command.getResult()).getList()) {
                    ids.add(((MailMessage) mail).getId());
                }
            }
            // A failed database command leaves ids empty, so it completes here too without queuing
            // anything.
            if (!sync || ids.isEmpty()) {
                complete(callback);
                return;
            }
            // MOVE maps to CHANGE_MAIL_MOVE, DELETE to DELETE_MAIL, and every other change, UNREAD
            // for example, to CHANGE_MAIL_MARK.
            SyncActionTypeInfo kind = params.getChange() == ChangeMailsDbCmd.Change.MOVE ? SyncActionTypeInfo.CHANGE_MAIL_MOVE
                    : params.getChange() == ChangeMailsDbCmd.Change.DELETE ? SyncActionTypeInfo.DELETE_MAIL : SyncActionTypeInfo.CHANGE_MAIL_MARK;
            // Only a mark carries the unread flag, true when the change is UNREAD and false for
            // any other mark, and only a move carries the target folder; the other field stays
            // null, and a delete has both null.
            ChangeMailsParams change = new ChangeMailsParams(ids,
                    kind == SyncActionTypeInfo.CHANGE_MAIL_MARK ? params.getChange() == ChangeMailsDbCmd.Change.UNREAD : null,
                    kind == SyncActionTypeInfo.CHANGE_MAIL_MOVE ? params.getToFolderId() : null);
            // Requires an active profile; the login is captured before the second request so the
            // sync asked for below is the one for the account the action was queued under.
            String login = dataManager.getMailboxContext().getProfile().getLogin();
            dataManager.submitRequest(kind.getAddActionsFactory().create(dataManager.getApplicationContext(),
                    dataManager.getMailboxContext(), change), queued -> {
                // Sync is requested only after the queuing request has completed, so the sync can
                // find the action it is meant to send.
                dataManager.requestSyncForAccount(login);
                complete(callback);
            });
        });
    }

    /**
     * A null callback is skipped; otherwise it is handed a call that invokes onCompleted, and the
     * cast gives that method reference its target type.
     */
    @SuppressWarnings("unchecked")
    private static void complete(DataManager.Callback callback) {
        if (callback != null) {
            callback.handle((DataManager.Call<DataManager.OnCompleteListener>) DataManager.OnCompleteListener::onCompleted);
        }
    }
}
