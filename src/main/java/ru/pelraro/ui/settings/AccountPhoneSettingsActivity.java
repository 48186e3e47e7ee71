package ru.pelraro.ui.settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

/**
 * The settings screen of an account's phone number; the number entered there is saved per account.
 */
public class AccountPhoneSettingsActivity extends AppCompatActivity {

    private static final String KEY_SAVED_PHONE = "account_phone_";

    /**
     * The phone number saved for this account, or null.
     */
    public static String getSavedPhone(Context context, String account) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SAVED_PHONE + account, null);
    }
}
