/*
 * Builds the paths of the log directory and the temporary directory under the app's private
 * storage.
 */
package ru.pelraro.util;

import android.content.Context;

import java.io.File;

/**
 * The app's working directories: the log files' and the temporary files'.
 */
public class DirectoryRepository {

    private final Context context;

    private DirectoryRepository(Context context) {
        // Keeps only the application context, so a repository made from an activity does not hold
        // that activity.
        this.context = context.getApplicationContext();
    }

    public static DirectoryRepository from(Context context) {
        return new DirectoryRepository(context);
    }

    public File getFileLogDirectory() {
        // Only the path is built; the directory is not created here.
        return new File(context.getFilesDir(), "logs");
    }

    public File getTempDirectory() {
        return new File(context.getCacheDir(), "temp");
    }
}
