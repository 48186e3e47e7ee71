package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.UserProfile;

/**
 * Deletes the stored profile of an account's owner; the count is that of deleted rows.
 */
public class ClearUserProfileDataCommand extends DatabaseCommandBase<String, UserProfile, String> {

    public ClearUserProfileDataCommand(Context context, String login) {
        super(context, UserProfile.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<UserProfile, String> request(Dao<UserProfile, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.deleteById(getParams()));
    }
}
