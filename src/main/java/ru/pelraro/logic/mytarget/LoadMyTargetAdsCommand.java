package ru.pelraro.logic.mytarget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Loads the myTarget ads of the given slots on the network executor; the result is the list of
 * loaded ads. The myTarget ad SDK that serves them is an ad service and not part of this build
 * (see README), so no slot gets an ad and the list is empty.
 */
public class LoadMyTargetAdsCommand extends Command<List, List> {

    private final Context context;

    public LoadMyTargetAdsCommand(Context context, List slots) {
        super(slots);
        this.context = context.getApplicationContext();
    }

    @Override
    protected List onExecute(ExecutorSelector selector) {
        return new ArrayList<>();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("NETWORK");
    }
}
