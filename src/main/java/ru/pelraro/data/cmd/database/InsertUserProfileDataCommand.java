package ru.pelraro.data.cmd.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import ru.pelraro.data.entities.UserProfile;
import ru.pelraro.mailapp.service.profilesharing.UserProfileData;

/**
 * Stores the profile of an account's owner, replacing the one stored before; the count is that
 * of written rows.
 */
public class InsertUserProfileDataCommand extends DatabaseCommandBase<UserProfileData, UserProfile, String> {

    public InsertUserProfileDataCommand(Context context, UserProfileData data) {
        super(context, UserProfile.class, data);
    }

    @Override
    protected AsyncDbHandler.CommonResponse<UserProfile, String> request(Dao<UserProfile, String> dao) throws SQLException {
        UserProfileData data = getParams();
        UserProfile profile = new UserProfile(data.getEmail(), data.getFirstName(), data.getLastName(),
                data.getBirthday(), data.getPhone(), data.isPhoneVerified());
        return new AsyncDbHandler.CommonResponse<>(dao.createOrUpdate(profile).getNumLinesChanged());
    }
}
