package ru.pelraro.logic.cmd;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Request;
import okhttp3.Response;
import ru.pelraro.data.cmd.image.LoadImageCommand;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.network.NetworkServiceFactory;
import ru.pelraro.utils.Locator;

/**
 * Saves an image shown in a letter to the app's pictures directory, under the given name or the
 * last segment of its address; the OK data is the saved file's uri.
 */
public class SaveWebViewImageCmd extends Command<SaveWebViewImageCmd.Params, CommandStatus<?>> {

    private final Context context;

    public SaveWebViewImageCmd(Context context, Params params) {
        super(params);
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        Uri uri = getParams().uri;
        String name = getParams().fileName != null ? getParams().fileName : lastSegmentName(uri.getLastPathSegment());
        File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name == null ? "image" : name);
        Request request = new Request.Builder().url(uri.toString()).build();
        try (Response response = Locator.locate(context, NetworkServiceFactory.class).getOkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return new CommandStatus.ERROR<>(response.code());
            }
            try (InputStream in = response.body().byteStream()) {
                Files.createDirectories(target.getParentFile().toPath());
                Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException | IllegalArgumentException e) {
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(Uri.fromFile(target));
    }

    private static String lastSegmentName(String segment) {
        if (segment == null) {
            return null;
        }
        String base = new File(segment).getName();
        return base.isEmpty() || ".".equals(base) || "..".equals(base) ? null : base;
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("NETWORK");
    }

    public static class Params {
        private final LoadImageCommand.Params loadParams;
        private final Uri uri;
        private final String folderId;
        private final String fileName;

        public Params(LoadImageCommand.Params loadParams, Uri uri, String folderId, String fileName) {
            this.loadParams = loadParams;
            this.uri = uri;
            this.folderId = folderId;
            this.fileName = fileName;
        }
    }
}
