package ru.pelraro.logic.content.impl;

import java.util.Set;

import ru.pelraro.auth.util.DomainUtils;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * For the account analytics: the profile's domain when it is one of the service's domains, else
 * "other". Aborts without a profile or before the domains are loaded.
 */
public class UsedDomainsEvaluator {

    private final Set domains;
    private boolean abort;

    public UsedDomainsEvaluator(Set domains) {
        this.domains = domains;
    }

    public String evaluate(MailboxProfile profile) {
        abort = profile == null || domains == null;
        if (abort) {
            return null;
        }
        String domain = DomainUtils.getDomain(profile.getLogin());
        return domain != null && domains.contains(domain) ? domain : "other";
    }

    public boolean abort() {
        return abort;
    }
}
