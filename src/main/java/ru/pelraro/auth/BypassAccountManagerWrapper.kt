package ru.pelraro.auth

import android.content.Context

/**
 * A wrapper of its own over the system AccountManager, bypassing the application's shared one, for
 * reading the accounts while the data manager is being built.
 */
class BypassAccountManagerWrapper(context: Context) : AccountManagerNameSuffixWrapper(context)
