package ru.pelraro.data.cmd.server;

import java.io.File;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Deletes a temporary file once the request that sent it has run; true when it is gone.
 */
public class RemoveTempFile extends Command<String, Boolean> {

    public RemoveTempFile(String filePath) {
        super(filePath);
    }

    @Override
    protected Boolean onExecute(ExecutorSelector selector) {
        File file = new File(getParams());
        return file.delete() || !file.exists();
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("COMPUTATION");
    }
}
