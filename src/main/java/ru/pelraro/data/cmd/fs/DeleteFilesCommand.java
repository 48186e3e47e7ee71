/*
 * Walks each given path depth-first and deletes its children before the path itself. The total
 * counts every successful File.delete.
 */
package ru.pelraro.data.cmd.fs;

import java.io.File;
import java.util.List;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Deletes files, and directories with all they hold, on the FILE_IO executor; the result counts
 * the deleted files and directories.
 */
public class DeleteFilesCommand extends Command<List<File>, CommandStatus<Integer>> {

    public DeleteFilesCommand(List<File> files) {
        super(files);
    }

    @Override
    protected CommandStatus<Integer> onExecute(ExecutorSelector selector) {
        int deleted = 0;
        for (File file : getParams()) {
            deleted += delete(file);
        }
        return new CommandStatus.OK<>(deleted);
    }

    /**
     * Shared with CleanLogCommand. It returns how many files and directories were actually deleted
     * under and including the given file.
     */
    static int delete(File file) {
        int deleted = 0;
        // listFiles gives null for a plain file or an unreadable directory, so only the file
        // itself is tried.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted += delete(child);
            }
        }
        // Children go first because File.delete fails on a non-empty directory. If a child cannot
        // be deleted, its parent is not counted either, but the deleted siblings still are.
        return file.delete() ? deleted + 1 : deleted;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
