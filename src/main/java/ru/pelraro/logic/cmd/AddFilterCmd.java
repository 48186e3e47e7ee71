/*
 * Wraps one FilterRequest on api/v1/filters/add in the authorized command, built from the mailbox
 * context's login and folder state. After execution, callers read the final status through
 * FilterRequest's helpers: the filter ids when it is OK, an empty list otherwise, or whether the
 * server named the failure filter_exists or filters_limit.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import java.util.List;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.content.MailboxContextUtil;
import ru.pelraro.serverapi.AuthorizedCommandImpl;
import ru.pelraro.ui.fragments.mailbox.FilterParameters;

/**
 * Adds a mail filter on the server, authorized; on success the account's filters are the answer's.
 */
public class AddFilterCmd extends AuthorizedCommandImpl {

    public AddFilterCmd(Context context, MailboxContext mailboxContext, FilterParameters parameters) {
        super(context, MailboxContextUtil.getLogin(mailboxContext), MailboxContextUtil.getFolderState(mailboxContext));
        addCommand(new FilterRequest(context, mailboxContext, "api/v1/filters/add", parameters, null));
    }

    public List<String> getFilters() {
        return FilterRequest.filtersOf(getResult());
    }

    public boolean isFilterAlreadyExists() {
        return FilterRequest.isError(getResult(), "filter_exists");
    }

    public boolean isFiltersLimitExceeded() {
        return FilterRequest.isError(getResult(), "filters_limit");
    }
}
