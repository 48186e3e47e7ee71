/*
 * Zips the databases, shared_prefs and files folders of the app's data directory into an archive
 * in the cache directory. onExecute opens one ZipOutputStream and calls the recursive add once for
 * each of these folders. add walks the subfolders and stores each regular file under its path
 * relative to the data directory. Any IOException ends the run with an ERROR status.
 */
package ru.pelraro.logic.cmd;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandExecutor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.util.log.ConstraintsFactory;

/**
 * Packs the app's debug data (its databases, preferences and files) into a zip archive of the given
 * name in the cache directory; the OK data is the archive.
 */
public class MakeDebugDataZipArchiveCmd extends Command<String, CommandStatus<?>> {

    private final Context context;

    public MakeDebugDataZipArchiveCmd(Context context, String archiveFileName, ConstraintsFactory constraintsFactory) {
        super(archiveFileName);
        // Only the application context is kept, so the command holds no activity while it waits
        // for or runs on the FILE_IO executor.
        this.context = context.getApplicationContext();
    }

    @Override
    protected CommandStatus<?> onExecute(ExecutorSelector selector) {
        File archive = new File(context.getCacheDir(), getParams());
        // The parent of the files directory is the app's data directory, which holds the three
        // folders archived below.
        File dataDir = context.getFilesDir().getParentFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            for (String name : new String[]{"databases", "shared_prefs", "files"}) {
                // A folder that does not exist adds nothing, because listFiles returns null for it
                // and isFile is false.
                add(zip, new File(dataDir, name), name);
            }
        } catch (IOException e) {
            return new CommandStatus.ERROR<>(e);
        }
        return new CommandStatus.OK<>(archive);
    }

    private void add(ZipOutputStream zip, File file, String path) throws IOException {
        // listFiles returns null for a plain file, so a file goes to the else branch; for example,
        // app.db inside databases becomes the entry databases/app.db. A folder that cannot be
        // listed also gives null, fails isFile and is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(zip, child, path + "/" + child.getName());
            }
        } else if (file.isFile()) {
            zip.putNextEntry(new ZipEntry(path));
            Files.copy(file.toPath(), zip);
            zip.closeEntry();
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getSingleCommandExecutor("FILE_IO");
    }
}
