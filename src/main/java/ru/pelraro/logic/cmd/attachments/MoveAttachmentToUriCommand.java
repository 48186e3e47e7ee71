/*
 * Writes a local attachment file to a content uri through the ContentResolver, then deletes the
 * local file, on the FILE_IO executor. The OK data is the destination uri. A null output stream
 * yields ERROR carrying the uri, and an IOException or SecurityException yields ERROR carrying the
 * exception. In every error case the method returns before the delete, so the local file stays.
 */
package ru.pelraro.logic.cmd.attachments;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Writes an attachment file to a uri the user picked and deletes the file; the OK data is the uri.
 */
public class MoveAttachmentToUriCommand extends Command<MoveAttachmentToUriCommand.Params, CommandStatus<?>> {

    private final ContentResolver resolver;

    public MoveAttachmentToUriCommand(ContentResolver resolver, Params params) {
        super(params);
        this.resolver = resolver;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        // openOutputStream may return null instead of throwing, so null is checked;
        // try-with-resources closes the stream, and Files.copy(Path, OutputStream) does not close
        // it on its own.
        try (OutputStream out = resolver.openOutputStream(getParams().destination)) {
            if (out == null) {
                return new CommandStatus.ERROR<>(getParams().destination);
            }
            Files.copy(getParams().file.toPath(), out);
        } catch (IOException | SecurityException e) {
            // An error while closing the stream also lands here, so a write that never completed
            // still keeps the local file.
            return new CommandStatus.ERROR<>(e);
        }
        // Runs only after the copy finished and the stream closed without error.
        getParams().file.delete();
        return new CommandStatus.OK<>(getParams().destination);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }

    public static class Params {
        private final Uri destination;
        private final File file;

        public Params(Uri destination, File file) {
            this.destination = destination;
            this.file = file;
        }
    }
}
