package ru.pelraro.pin;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.auth.Authenticator;

/**
 * Keeps the accounts' pin codes in the Android account manager, in each account's data.
 */
public class AccountManagerPinStorage {

    static final String KEY_PIN_CODE = "account_key_pin_code";

    private final Context context;

    public AccountManagerPinStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean hasPin(String login) {
        return !TextUtils.isEmpty(getPin(login));
    }

    /** Keeps the pin code as the account's. */
    public void savePin(PinCode pinCode) {
        Authenticator.getAccountManagerWrapper(context).setUserData(new Account(pinCode.getLogin(), "com.my.mail"),
                KEY_PIN_CODE, pinCode.getCode());
    }

    /** True when the account has a pin code and it is the one entered. */
    public boolean checkPin(PinCode pinCode) {
        return hasPin(pinCode.getLogin()) && getPin(pinCode.getLogin()).equals(pinCode.getCode());
    }

    private String getPin(String login) {
        return Authenticator.getAccountManagerWrapper(context).getUserData(new Account(login, "com.my.mail"), KEY_PIN_CODE);
    }
}
