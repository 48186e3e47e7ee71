package ru.pelraro.util

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat
import ru.pelraro.auth.Authenticator

/**
 * The app's dynamic launcher shortcuts, each for the account its extras name under "login".
 */
class ShortcutUpdaterImpl(private val context: Context) : ShortcutUpdater {

    /** Drops the shortcuts of accounts that are no longer on the device. */
    override fun update() {
        val logins = Authenticator.getAccountManagerWrapper(context).appAccounts.map { it.name }.toSet()
        val stale = ShortcutManagerCompat.getDynamicShortcuts(context)
            .filter { it.extras?.getString("login") !in logins }
            .map { it.id }
        ShortcutManagerCompat.removeDynamicShortcuts(context, stale)
    }

    override fun removeAll() = ShortcutManagerCompat.removeAllDynamicShortcuts(context)
}
