package ru.pelraro.logic.content;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ru.pelraro.mailbox.cmd.ProgressListener;

/**
 * The app's one receiver of send progress (kept in the Locator): it hands each report on to the
 * screens listening at the time, on the main thread (the send reports from its worker's).
 */
public class SendMessageProgressReceiver implements ProgressListener<SendMessageProgressDetachableStatus> {

    private final Set<ProgressListener<SendMessageProgressDetachableStatus>> listeners = new CopyOnWriteArraySet<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public void addListener(ProgressListener<SendMessageProgressDetachableStatus> listener) {
        listeners.add(listener);
    }

    public void removeListener(ProgressListener<SendMessageProgressDetachableStatus> listener) {
        listeners.remove(listener);
    }

    @Override
    public void updateProgress(SendMessageProgressDetachableStatus status) {
        mainThread.post(() -> {
            for (ProgressListener<SendMessageProgressDetachableStatus> listener : listeners) {
                listener.updateProgress(status);
            }
        });
    }
}
