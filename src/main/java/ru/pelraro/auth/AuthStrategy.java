package ru.pelraro.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * Signs an account in with what the sign-in page handed over, and answers with the account's result bundle.
 */
public interface AuthStrategy {
    Bundle authenticate(Context context, MailAccount account, Bundle extras);
}
