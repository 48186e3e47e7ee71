package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.mailapp.service.profilesharing.UserProfileData;

/**
 * Deletes the stored profile of an account's owner; the count is that of deleted rows.
 */
public class ClearUserProfileDataCommand extends DatabaseCommandBase<String, UserProfileData, String> {

    public ClearUserProfileDataCommand(Context context, String login) {
        super(context, UserProfileData.class, login);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<UserProfileData, String> request(Dao<UserProfileData, String> dao) throws SQLException {
        return new AsyncDbHandler.CommonResponse<>(dao.deleteById(getParams()));
    }
}
