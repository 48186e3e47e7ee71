package ru.pelraro.ui.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Accessibility helpers for views.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /** Whether a screen reader (touch exploration) is on. */
    public static boolean isAccessibilityEnabled(android.content.Context context) {
        android.view.accessibility.AccessibilityManager manager =
                (android.view.accessibility.AccessibilityManager) context.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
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
