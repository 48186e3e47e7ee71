/*
 * Reads the accounts the AccountManager holds and writes each one's profile to the database with
 * its password cleared. It returns those profiles as the command's result. While doing so, it
 * checks the cached profiles it was given against the accounts' logins and records whether every
 * one was found. getAllAccountsInAccountManager then reports that answer.
 */
package ru.pelraro.logic.content;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.cmd.database.AsyncDbHandler;
import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.logic.content.impl.DataManagerInitializationCommand;
import ru.pelraro.util.MailboxProfileExtractor;

/**
 * The last start-up step: stores the profiles of the AccountManager's accounts, without their
 * passwords; through the object cache they reach the caches. It also tells whether every profile
 * the cache held is still in the AccountManager.
 */
public class RefreshAccounts extends DatabaseCommandBase<Collection<MailboxProfile>, MailboxProfile, String>
        implements DataManagerInitializationCommand {

    /**
     * Volatile, so a read from another thread sees the last value request wrote; it reads true
     * until request has run.
     */
    private volatile boolean allAccountsInAccountManager = true;

    public RefreshAccounts(Context context, Collection<MailboxProfile> cachedProfiles) {
        super(context, MailboxProfile.class, cachedProfiles);
    }

    @Override
    public boolean getAllAccountsInAccountManager() {
        return allAccountsInAccountManager;
    }

    @Override
    protected AsyncDbHandler.CommonResponse<MailboxProfile, String> request(Dao<MailboxProfile, String> dao) throws SQLException {
        List<MailboxProfile> profiles = new MailboxProfileExtractor().extractProfiles(Authenticator.getAccountManagerWrapper(getContext()));
        Set<String> logins = new HashSet<>();
        for (MailboxProfile profile : profiles) {
            logins.add(profile.getLogin());
            // This is cleared before createOrUpdate, so the stored row holds no password; the
            // returned list holds these same cleared objects.
            profile.clearPassword();
            dao.createOrUpdate(profile);
        }
        // An empty cached collection leaves this true; one missing login turns it false, e.g.
        // cached {a, b} against accounts {a} gives false.
        boolean all = true;
        for (MailboxProfile cached : getParams()) {
            all &= logins.contains(cached.getLogin());
        }
        allAccountsInAccountManager = all;
        return new AsyncDbHandler.CommonResponse<>(profiles);
    }
}
