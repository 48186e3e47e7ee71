/*
 * Runs as an authorized group but reports the result of one chosen kind of command. When several
 * commands of that class run, the last one's result wins.
 */
package ru.pelraro.serverapi;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * An authorized group whose result is that of its command of the given class, whatever runs after it.
 */
public class DependentStatusCmd extends AuthorizedCommandImpl {

    private final Class<? extends Command> dependentClass;
    private Object dependentResult;

    public DependentStatusCmd(Context context, Class<? extends Command> dependentClass, String login, FolderState folderState) {
        super(context, login, folderState);
        this.dependentClass = dependentClass;
    }

    @Override
    protected Object onExecuteCommand(Command command, ExecutorSelector selector) {
        // The parent's step runs first, so the recorded result is already the one after any token
        // retry.
        Object result = super.onExecuteCommand(command, selector);
        if (dependentClass.isInstance(command)) {
            dependentResult = result;
        }
        return result;
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        super.onExecute(selector);
        // Null when no command of the chosen class ran.
        return dependentResult;
    }
}
