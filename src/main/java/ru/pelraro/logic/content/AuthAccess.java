package ru.pelraro.logic.content;

import android.content.Context;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.data.cmd.imap.ImapActivationStateProvider;
import ru.pelraro.data.entities.MailboxProfile;
import ru.pelraro.data.entities.MailboxProfileUtils;

/**
 * The access rule a profile passes before it becomes the active account: its account must be
 * authorized, unless it is an IMAP account whose activation has started and is not signed in yet.
 * A refused profile throws AuthAccessException without declaring it.
 */
public class AuthAccess {

    private final Context context;
    private final MailboxContext mailboxContext;
    private final ImapActivationStateProvider imapActivationStateProvider;

    public AuthAccess(Context context, MailboxContext mailboxContext, ImapActivationStateProvider imapActivationStateProvider,
                      ConfigurationRepository configurationRepository) {
        this.context = context.getApplicationContext();
        this.mailboxContext = mailboxContext;
        this.imapActivationStateProvider = imapActivationStateProvider;
    }

    public void apply() {
        MailboxProfile profile = mailboxContext.getProfile();
        boolean imapActivation = profile != null && profile.getTransportType() == MailboxProfile.TransportType.IMAP
                && imapActivationStateProvider.isImapActivationStarted();
        if (!imapActivation && !MailboxProfileUtils.isValid(profile, Authenticator.getAccountManagerWrapper(context))) {
            AuthAccess.<RuntimeException>sneakyThrow(new AuthAccessException(profile != null ? profile.getLogin() : null));
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }
}
