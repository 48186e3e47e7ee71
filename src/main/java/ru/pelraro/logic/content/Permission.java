package ru.pelraro.logic.content;

/**
 * The Android permissions the app asks for.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS, ACCESS_COARSE_LOCATION;

    /** The Android name of the permission. */
    public String getAndroidName() {
        return "android.permission." + name();
    }

    /**
     * Whether asking again is pointless: the permission is not granted and the system no longer
     * shows the request (the user refused it for good).
     */
    public boolean cannotBeRequested(android.app.Activity activity) {
        return activity != null
                && androidx.core.content.ContextCompat.checkSelfPermission(activity, getAndroidName())
                        != android.content.pm.PackageManager.PERMISSION_GRANTED
                && !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, getAndroidName());
    }
}
