package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.OrmContentProvider;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailMessage;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Deletes an account with its folders and mail headers; the count is that of deleted profiles.
 */
public class DeleteProfileCommand extends DatabaseCommandBase<MailboxProfile, MailboxProfile, String> {

    public DeleteProfileCommand(Context context, MailboxProfile profile) {
        super(context, MailboxProfile.class, profile);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailboxProfile, String> request(Dao<MailboxProfile, String> dao) throws SQLException {
        String login = getParams().getLogin();
        deleteOfAccount(MailBoxFolder.class, MailBoxFolder.COL_NAME_ACCOUNT, login);
        deleteOfAccount(MailMessage.class, "account", login);
        return new AsyncDbHandler.CommonResponse<>(dao.deleteById(login));
    }

    private <E> void deleteOfAccount(Class<E> entity, String accountColumn, String login) throws SQLException {
        Dao<E, Object> dao = OrmContentProvider.getDataBaseHelper(getContext(), MailContentProvider.AUTHORITY).getDao(entity);
        dao.delete(dao.queryForEq(accountColumn, login));
    }
}
