package ru.pelraro.logic.content;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import ru.pelraro.ui.RequestCode;

/**
 * The Android permissions the app asks for.
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
    POST_NOTIFICATIONS("android.permission.POST_NOTIFICATIONS"),
    ACCESS_COARSE_LOCATION("android.permission.ACCESS_COARSE_LOCATION");

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    /** Whether the app asked for it once already (whatever the answer). */
    public boolean wasRequested(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key(), false);
    }

    /** Asks for it; the answer comes to the activity under the request code. */
    public void request(Activity activity, RequestCode requestCode) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key(), true).apply();
        ActivityCompat.requestPermissions(activity, new String[]{name}, requestCode.id());
    }

    /** Whether it is not granted yet. */
    public boolean shouldBeRequested(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, name) != PackageManager.PERMISSION_GRANTED;
    }

    private String key() {
        return "permission_requested_" + name();
    }
}
