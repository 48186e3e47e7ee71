package ru.pelraro.logic.mailboxquotas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mailbox quotas of one login, kept in a shared-preferences file of its own.
 */
public class SharedPrefMailQuotasStorage {

    private final SharedPreferences preferences;

    public SharedPrefMailQuotasStorage(Context context, String login) {
        this.preferences = context.getSharedPreferences("box_quotas_" + login, Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
