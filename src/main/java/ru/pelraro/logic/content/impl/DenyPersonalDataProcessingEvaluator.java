package ru.pelraro.logic.content.impl;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * For the account analytics: whether the profile's account refused personal data processing. The
 * app stores no such refusal with an account, so every profile reports "false". Aborts without a
 * profile.
 */
public class DenyPersonalDataProcessingEvaluator {

    private boolean abort;

    public String evaluate(MailboxProfile profile) {
        abort = profile == null;
        return abort ? null : "false";
    }

    public boolean abort() {
        return abort;
    }
}
