/*
 * Turns each app account into a MailboxProfile. extractProfiles loops over the accounts through
 * extractProfile, which takes the name and password from the account manager and the transport
 * from its transport_type user data, parsed by parseTransportType.
 */
package ru.pelraro.util;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Builds the mailbox profiles of the app's accounts from the account manager: login, password and
 * transport.
 */
public class MailboxProfileExtractor {

    public List<MailboxProfile> extractProfiles(AccountManagerWrapper accountManager) {
        // Empty when there are no app accounts; the order is that of getAppAccounts.
        List<MailboxProfile> profiles = new ArrayList<>();
        for (Account account : accountManager.getAppAccounts()) {
            profiles.add(extractProfile(accountManager, account));
        }
        return profiles;
    }

    public MailboxProfile extractProfile(AccountManagerWrapper accountManager, Account account) {
        MailboxProfile profile = new MailboxProfile(account.name, accountManager.getPassword(account));
        profile.setTransportType(parseTransportType(accountManager.getUserData(account, "transport_type")));
        return profile;
    }

    /** An absent or unknown name gives the default transport. */
    public MailboxProfile.TransportType parseTransportType(String transportType) {
        for (MailboxProfile.TransportType type : MailboxProfile.TransportType.values()) {
            // The match is exact and case-sensitive, and a null name matches nothing; for example,
            // null or a lower-case "http" falls through to the return below.
            if (type.name().equals(transportType)) {
                return type;
            }
        }
        return MailboxProfile.TransportType.HTTP;
    }
}
