/*
 * Publishes a downloaded attachment file into the shared Downloads collection through MediaStore,
 * on the FILE_IO executor. The command first inserts an item named after the file, then opens that
 * item's output stream and copies the file's bytes into it. If the insert returns null, the result
 * is ERROR carrying the file. If the copy fails, the inserted item is deleted and the result is
 * ERROR carrying the exception. Otherwise the OK data is the new item's uri.
 */
package ru.pelraro.logic.cmd.attachments;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import ru.pelraro.logic.content.AttachInformation;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Copies a downloaded attachment into the shared Downloads collection under its file name; the OK
 * data is the new item's uri.
 */
public class SaveAttachmentToDownloads extends Command<SaveAttachmentToDownloads.Params, CommandStatus<?>> {

    private final ContentResolver resolver;

    public SaveAttachmentToDownloads(ContentResolver resolver, Params params) {
        super(params);
        this.resolver = resolver;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        ContentValues values = new ContentValues();
        // Only the display name is set, taken from the local file's name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, getParams().file.getName());
        Uri item = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        if (item == null) {
            return new CommandStatus.ERROR<>(getParams().file);
        }
        try (OutputStream out = resolver.openOutputStream(item)) {
            // If openOutputStream returns null, Files.copy rejects the null stream with a
            // NullPointerException, which the catch below handles like an IOException.
            Files.copy(getParams().file.toPath(), out);
        } catch (IOException | NullPointerException e) {
            // Removes the row inserted above, so a failed copy does not leave an empty item in
            // Downloads.
            resolver.delete(item, null, null);
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(item);
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }

    public static class Params {
        private final AttachInformation attachInformation;
        private final File file;

        public Params(AttachInformation attachInformation, File file) {
            this.attachInformation = attachInformation;
            this.file = file;
        }
    }
}
