/*
 * Deletes each entry of the given directory through DeleteFilesCommand.delete and adds up the
 * counts it returns.
 */
package ru.pelraro.data.cmd.fs;

import java.io.File;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Empties the log directory, keeping the directory itself, on the FILE_IO executor; the result
 * counts the deleted files.
 */
public class CleanLogCommand extends Command<File, CommandStatus<Integer>> {

    public CleanLogCommand(File logDirectory) {
        super(logDirectory);
    }

    @Override
    protected CommandStatus<Integer> onExecute(ExecutorSelector selector) {
        int deleted = 0;
        // listFiles gives null when the path is not a directory or cannot be read, and then the
        // result is 0.
        File[] files = getParams().listFiles();
        if (files != null) {
            for (File file : files) {
                // Each entry is removed with all it holds, but the directory itself is never
                // passed in. For example, a.log plus sub/b.log counts 3: b.log, sub and a.log.
                deleted += DeleteFilesCommand.delete(file);
            }
        }
        return new CommandStatus.OK<>(deleted);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
