/*
 * Keeps one hidden flag per plate id in the app's default shared preferences. hide sets the flag
 * and isHidden reads it back.
 */
package ru.pelraro.ui.fragments.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Whether the plate with the given id is hidden, kept in the default preferences.
 */
public class PlateStatePreference {

    private final SharedPreferences preferences;
    private final String plateId;

    public PlateStatePreference(Context context, String plateId) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.plateId = plateId;
    }

    public void hide() {
        // The key is the id followed by "_hidden", for example "bill" gives "bill_hidden". The
        // write is applied asynchronously, and this class only ever stores true.
        preferences.edit().putBoolean(plateId + "_hidden", true).apply();
    }

    public boolean isHidden() {
        // An id that was never hidden reads false, the default.
        return preferences.getBoolean(plateId + "_hidden", false);
    }
}
