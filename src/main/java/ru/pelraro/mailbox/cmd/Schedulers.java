package ru.pelraro.mailbox.cmd;

import android.os.Handler;
import android.os.Looper;

public final class Schedulers {

    private Schedulers() {
    }

    /** Posts to the main thread's looper. */
    public static Scheduler mainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    /** Runs on the thread that completes the command. */
    public static Scheduler immediate() {
        return Runnable::run;
    }
}
