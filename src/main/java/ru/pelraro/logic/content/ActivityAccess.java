package ru.pelraro.logic.content;

import android.app.Activity;

/**
 * The access check of a screen: an event may act on it only while it is neither finishing nor destroyed.
 */
public class ActivityAccess {

    private final Activity activity;

    public ActivityAccess(Activity activity) {
        this.activity = activity;
    }

    public void check() throws AccessibilityException {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            throw new AccessibilityException("The screen is gone");
        }
    }
}
