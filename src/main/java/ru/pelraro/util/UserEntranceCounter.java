/*
 * Stores each login's entrance count in a private SharedPreferences file, keyed by the login
 * itself; from binds to the application context, so no screen is held.
 */
package ru.pelraro.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts how often the user has entered each account.
 */
public class UserEntranceCounter {

    private final SharedPreferences preferences;

    private UserEntranceCounter(Context context) {
        preferences = context.getSharedPreferences("user_entrance_counter", Context.MODE_PRIVATE);
    }

    public static UserEntranceCounter from(Context context) {
        return new UserEntranceCounter(context.getApplicationContext());
    }

    public void countEntrance(String login) {
        // Reads the current count and writes it back plus one, so a login never counted goes from
        // 0 to 1; apply writes to disk asynchronously.
        preferences.edit().putInt(login, getEntrances(login) + 1).apply();
    }

    public int getEntrances(String login) {
        // A login with no stored entry reads as 0.
        return preferences.getInt(login, 0);
    }
}
