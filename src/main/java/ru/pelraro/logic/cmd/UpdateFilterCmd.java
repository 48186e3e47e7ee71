package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.List;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;

/**
 * Changes a mail filter on the server, authorized; on success the account's filters are the answer's.
 */
public class UpdateFilterCmd extends AuthorizedCommandImpl {

    private final String filterId;

    public UpdateFilterCmd(Context context, MailboxContext mailboxContext, FilterParameters parameters, String filterId) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        this.filterId = filterId;
        addCommand(new FilterRequest(context, mailboxContext, "api/v1/filters/edit", parameters, filterId));
    }

    public List<String> getFilters() {
        return FilterRequest.filtersOf(getResult());
    }

    public String getFilterId() {
        return filterId;
    }
}
