package ru.pelraro.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tracks the started activities of the app; the app is in the foreground while one is started.
 * Registered with the application, it tells its listeners of each activity that is created, and its
 * visibility listeners when the app comes to the foreground and goes to the background.
 */
public class StackedActivityLifecycleHandler implements ActivityLifecycleHandler, Application.ActivityLifecycleCallbacks {

    private final List<Function1<? super Activity, Unit>> activityListeners = new CopyOnWriteArrayList<>();
    private final List<AppVisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    /**
     * Told when the first activity starts (app comes to the foreground) and when the last one
     * stops (app goes to the background).
     */
    public interface AppVisibilityListener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    @Override
    public void addActivityListener(Function1<? super Activity, Unit> listener) {
        activityListeners.add(listener);
    }

    public void addAppVisibilityListener(AppVisibilityListener listener) {
        visibilityListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Function1<? super Activity, Unit> listener : activityListeners) {
            listener.invoke(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            for (AppVisibilityListener listener : visibilityListeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            for (AppVisibilityListener listener : visibilityListeners) {
                listener.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
