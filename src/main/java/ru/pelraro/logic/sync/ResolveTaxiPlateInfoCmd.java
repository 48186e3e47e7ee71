package ru.pelraro.logic.sync;

import android.content.Context;

import java.util.LinkedHashMap;

import ru.pelraro.logic.content.MailboxContext;
import ru.pelraro.logic.plates.taxi.Result;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Resolves the addresses of a taxi plate: the ride's readable address in its locale, with the
 * embeddings of the mail's addresses.
 */
public class ResolveTaxiPlateInfoCmd extends Command<MailboxContext, Result> {

    public ResolveTaxiPlateInfoCmd(MailboxContext mailboxContext, String query, Context context, String readableAddress,
            String locale, LinkedHashMap embeddings) {
        super(mailboxContext);
    }

    @Override
    protected Result onExecute(ExecutorSelector selector) {
        return new Result();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("NETWORK");
    }
}
