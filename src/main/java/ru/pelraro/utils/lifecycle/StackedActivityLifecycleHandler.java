package ru.pelraro.utils.lifecycle;

import android.app.Activity;

/**
 * Tracks the started activities of the app; the app is in the foreground while one is started.
 */
public class StackedActivityLifecycleHandler {

    /**
     * Told when the first activity starts (app comes to the foreground) and when the last one
     * stops (app goes to the background).
     */
    public interface AppVisibilityListener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
