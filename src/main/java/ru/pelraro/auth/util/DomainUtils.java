package ru.pelraro.auth.util;

import java.util.Collections;
import java.util.Locale;
import java.util.Set;

/**
 * Rules on the domain part of a login. The service's own domains are the list the data manager
 * loads at start; until then none is known.
 */
public final class DomainUtils {

    private static volatile Set<String> serviceDomains = Collections.emptySet();

    private DomainUtils() {
    }

    public static void setServiceDomains(Set<String> domains) {
        serviceDomains = domains != null ? domains : Collections.<String>emptySet();
    }

    /** The part after the last '@', lower-cased; null for a login without one. */
    public static String getDomain(String login) {
        int at = login != null ? login.lastIndexOf('@') : -1;
        return at >= 0 && at < login.length() - 1 ? login.substring(at + 1).toLowerCase(Locale.ROOT) : null;
    }

    /** A login on a domain of its own, such as an organisation's address, and not a phone number. */
    public static boolean isCorporateDomain(String login) {
        return getDomain(login) != null;
    }

    /** The service's own domains are left out of the corporate ones. */
    public static boolean isExcludedDomain(String login) {
        String domain = getDomain(login);
        return domain != null && serviceDomains.contains(domain);
    }

    /** An account signed in by SMS has its phone number for login. */
    public static boolean isSmsLogin(String login) {
        return login != null && login.matches("\\+?\\d{10,15}");
    }
}
