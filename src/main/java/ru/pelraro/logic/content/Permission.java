package ru.pelraro.logic.content;

/**
 * The Android permissions the app asks for.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS, ACCESS_COARSE_LOCATION;

    /** Whether the app asked for it once already (whatever the answer). */
    public boolean wasRequested(android.app.Activity activity) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(requestedKey(), false);
    }

    /** Asks for it; the answer comes to the activity under the request code. */
    public void request(android.app.Activity activity, ru.pelraro.ui.RequestCode requestCode) {
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(requestedKey(), true).apply();
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{getAndroidName()}, requestCode.id());
    }

    /** Whether it is not granted yet. */
    public boolean shouldBeRequested(android.app.Activity activity) {
        return androidx.core.content.ContextCompat.checkSelfPermission(activity, getAndroidName())
                != android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private String requestedKey() {
        return "permission_requested_" + name();
    }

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
