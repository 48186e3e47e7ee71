/*
 * Moves a file named name out of the directory parentPath into dir, under the same name, on the
 * FILE_IO executor. For example, with name "a.pdf", parentPath "/cache/tmp" and dir "/files/att",
 * "/cache/tmp/a.pdf" becomes "/files/att/a.pdf", and that File is the OK data. Any IOException
 * from creating the directory or moving the file yields ERROR carrying the exception.
 */
package ru.pelraro.logic.cmd.attachments;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Moves an attachment file into a directory under the same name; the OK data is the moved file.
 */
public class MoveAttachmentCommand extends Command<MoveAttachmentCommand.Params, CommandStatus<?>> {

    public MoveAttachmentCommand(Context context, Params params) {
        super(params);
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        File target = new File(getParams().dir, getParams().name);
        try {
            // Creates dir and any missing parents first; if dir already exists this does nothing,
            // and without it the move into a missing directory would throw.
            Files.createDirectories(getParams().dir.toPath());
            // REPLACE_EXISTING overwrites a file of the same name already in dir instead of
            // failing.
            Files.move(new File(getParams().parentPath, getParams().name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(target);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }

    /**
     * Holds the file's name, the path of the directory it is in now, and the directory it is moved
     * to.
     */
    public static class Params {
        private final String name;
        private final String parentPath;
        private final File dir;

        public Params(String name, String parentPath, File dir) {
            this.name = name;
            this.parentPath = parentPath;
            this.dir = dir;
        }
    }
}
