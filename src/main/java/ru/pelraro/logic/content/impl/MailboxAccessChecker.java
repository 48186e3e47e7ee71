/*
 * Checks are made through a Checks object that reads the mailbox context's profile at the moment
 * each check runs, so they reflect the context as it is then, not as it was at construction.
 * checkAccess, checkFolders and checkPermissions are shortcuts over those checks. An authorization
 * or folder failure escapes as an AuthAccessException through sneakyThrow, while a missing
 * permission throws PermissionAccess.PermissionException directly.
 */
package ru.pelraro.logic.content.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxProfileUtils;
import ru.pelraro.logic.content.AuthAccessException;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.Permission;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.permissions.PermissionInteractorImpl;

/**
 * Checks that a mailbox context may be used: its account is still authorized (present in the
 * account manager with a password) and the app holds the permissions an operation needs.
 * checkAccess() throws AuthAccessException without declaring it.
 */
public class MailboxAccessChecker {

    private final Context context;
    private final MailboxContext mailboxContext;
    private final DataManager dataManager;

    public MailboxAccessChecker(Context context, MailboxContext mailboxContext, DataManager dataManager) {
        // Only the application context is kept, whatever context the caller passes.
        this.context = context.getApplicationContext();
        this.mailboxContext = mailboxContext;
        this.dataManager = dataManager;
    }

    /** Chains the folder checks on; the folders themselves are checked by checkFolders. */
    public MailboxAccessChecker withFolderAccess() {
        // Returns the same checker unchanged, so calls can be chained.
        return this;
    }

    public void checkAccess() {
        checks().authorized();
    }

    /**
     * Each permission gets a fresh Checks; the first one missing throws and later ones go
     * unchecked, and an empty array passes.
     */
    public void checkPermissions(Permission... permissions) {
        for (Permission permission : permissions) {
            checks().permission(permission);
        }
    }

    public void checkFolders(MailBoxFolder[] folders) {
        // Authorization is checked once, before any folder is looked at.
        Checks checks = checks().authorized();
        for (MailBoxFolder folder : folders) {
            checks.folderAccess(folder);
        }
    }

    public Checks checks() {
        return new Checks();
    }

    public class Checks {

        public Checks authorized() {
            // A missing profile, or a profile with no login, fails the same way as a login
            // MailboxProfileUtils reports as unauthorized, and the exception carries the login,
            // which may be null.
            MailboxProfile profile = mailboxContext.getProfile();
            String login = profile != null ? profile.getLogin() : null;
            if (login == null || MailboxProfileUtils.isUnauthorized(login, Authenticator.getAccountManagerWrapper(context))) {
                MailboxAccessChecker.<RuntimeException>sneakyThrow(new AuthAccessException(login));
            }
            return this;
        }

        /** A folder of another account than the context's is refused as unauthorized. */
        public Checks folderAccess(MailBoxFolder folder) {
            MailboxProfile profile = mailboxContext.getProfile();
            // A null folder, a folder without an account name, or a context without a profile
            // passes; only a named folder of another login is refused, for example folder account
            // b while the profile login is a.
            if (folder != null && profile != null && folder.getAccountName() != null
                    && !folder.getAccountName().equals(profile.getLogin())) {
                MailboxAccessChecker.<RuntimeException>sneakyThrow(new AuthAccessException(folder.getAccountName()));
            }
            return this;
        }

        /** As PermissionInteractorImpl counts it: writing to shared storage needs no permission from API 33 on. */
        public Checks permission(Permission permission) {
            if (permission == Permission.WRITE_EXTERNAL_STORAGE && PermissionInteractorImpl.Companion.isTiramisuOrAbove()) {
                return this;
            }
            // A denied permission throws PermissionException with a plain throw, so that exception
            // is unchecked, unlike the sneaky path used for AuthAccessException.
            if (ContextCompat.checkSelfPermission(context, toManifest(permission)) != PackageManager.PERMISSION_GRANTED) {
                throw new PermissionAccess.PermissionException(permission);
            }
            return this;
        }
    }

    private static String toManifest(Permission permission) {
        // POST_NOTIFICATIONS and ACCESS_COARSE_LOCATION map to their own manifest names; every
        // other value, WRITE_EXTERNAL_STORAGE included, maps to the storage permission.
        switch (permission) {
            case POST_NOTIFICATIONS:
                return Manifest.permission.POST_NOTIFICATIONS;
            case ACCESS_COARSE_LOCATION:
                return Manifest.permission.ACCESS_COARSE_LOCATION;
            default:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable e) throws T {
        throw (T) e;
    }
}
