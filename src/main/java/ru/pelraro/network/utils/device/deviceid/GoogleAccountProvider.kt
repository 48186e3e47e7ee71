package ru.pelraro.network.utils.device.deviceid

import android.accounts.AccountManager
import ru.pelraro.util.log.Logger

/**
 * The device's first Google account name, when the app may read it.
 */
class GoogleAccountProvider(private val logProvider: Logger, private val accountManager: AccountManager) {
    fun getAccountName(): String? = try {
        accountManager.getAccountsByType("com.google").firstOrNull()?.name
    } catch (e: SecurityException) {
        logProvider.w("No access to accounts", e)
        null
    }
}
