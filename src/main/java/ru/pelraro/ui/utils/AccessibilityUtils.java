package ru.pelraro.ui.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility helpers for views.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /** Lets accessibility services announce the view as the given kind of widget (a button, say). */
    public static void setAccessibilityClassName(View view, final Class<?> widgetClass) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(widgetClass.getName());
            }
        });
    }
}
