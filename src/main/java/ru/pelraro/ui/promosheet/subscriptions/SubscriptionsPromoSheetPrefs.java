package ru.pelraro.ui.promosheet.subscriptions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What an account's subscriptions promo sheet remembers (when it was shown, whether it was closed).
 */
public class SubscriptionsPromoSheetPrefs {

    private final SharedPreferences prefs;

    public SubscriptionsPromoSheetPrefs(Context context, String login) {
        prefs = context.getSharedPreferences("subscriptions_promo_sheet_" + login, Context.MODE_PRIVATE);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
