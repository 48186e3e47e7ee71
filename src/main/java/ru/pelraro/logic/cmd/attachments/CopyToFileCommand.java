/*
 * Copies the bytes a content uri points at into a local file and reports the result as a
 * CommandStatus. onExecute opens the uri through the ContentResolver and streams it into the
 * destination, replacing any file already there. A null stream, an IOException or a
 * SecurityException each yields ERROR. On success the OK data is the destination file. The work is
 * routed to the FILE_IO executor.
 */
package ru.pelraro.logic.cmd.attachments;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Copies what a uri holds (a file's uri too) into a file, over what it held; the OK data is the file.
 */
public class CopyToFileCommand extends Command<Uri, CommandStatus<?>> {

    private final ContentResolver resolver;
    private final File destination;

    public CopyToFileCommand(ContentResolver resolver, Uri source, File destination) {
        super(source);
        this.resolver = resolver;
        this.destination = destination;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        // Try-with-resources closes the stream even when the copy fails; openInputStream can
        // return null instead of throwing, so that case is checked separately.
        try (InputStream in = resolver.openInputStream(getParams())) {
            // A null stream yields ERROR carrying the source uri rather than an exception.
            if (in == null) {
                return new CommandStatus.ERROR<>(getParams());
            }
            // REPLACE_EXISTING lets a second copy to the same file overwrite it instead of failing
            // with FileAlreadyExistsException.
            Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | SecurityException e) {
            // SecurityException is caught as well, since reading a uri without permission throws
            // it rather than an IOException.
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(destination);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
