package ru.pelraro.mailbox.cmd;

/**
 * Hears the progress of a long command, such as an upload or a download.
 */
public interface ProgressListener<T> {

    void updateProgress(T progress);
}
