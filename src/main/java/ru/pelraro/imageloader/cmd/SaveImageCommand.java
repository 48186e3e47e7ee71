package ru.pelraro.imageloader.cmd;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Writes a bitmap to a content uri on the FILE_IO executor, as PNG when the file name says so and
 * as JPEG otherwise; the result is OK with the uri, or ERROR when the stream cannot be written.
 */
public class SaveImageCommand extends Command<SaveImageCommand.Params, CommandStatus<?>> {

    public static class Params {

        private final Bitmap bitmap;
        private final Uri uri;
        private final String fileName;

        public Params(Bitmap bitmap, Uri uri, String fileName) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.fileName = fileName;
        }
    }

    private final ContentResolver contentResolver;

    public SaveImageCommand(ContentResolver contentResolver, Params params) {
        super(params);
        this.contentResolver = contentResolver;
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        Params params = getParams();
        boolean png = params.fileName != null && params.fileName.toLowerCase(Locale.ROOT).endsWith(".png");
        try (OutputStream out = contentResolver.openOutputStream(params.uri)) {
            if (out == null || !params.bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out)) {
                return new CommandStatus.ERROR<>();
            }
            return new CommandStatus.OK<>(params.uri);
        } catch (IOException e) {
            return new CommandStatus.ERROR<>(e);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
