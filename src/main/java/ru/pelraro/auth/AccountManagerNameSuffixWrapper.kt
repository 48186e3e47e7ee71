/*
 * Translates between the account names the app uses and the names stored in the system
 * AccountManager, where accounts of the app's own type carry an extra name suffix taken from a
 * string resource. Account arguments go through addNameSuffix before they reach AccountManager or
 * ContentResolver. Account arrays, futures and callbacks coming back go through removeNameSuffix
 * or the Bundle wrappers, so callers see bare names. Construction starts a one-time migration that
 * renames existing package accounts to the current suffix, guarded by a flag shared by all
 * instances in the process.
 */
package ru.pelraro.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle
import android.os.Handler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import ru.pelraro.AuthenticatorBuildConfig
import ru.pelraro.util.log.Log
import ru.pelraro.utils.nullIfEmpty

/**
 * Instances come from create in the companion. The protected constructor lets subclasses reuse the
 * *Internal helpers, which hold the suffix handling behind the overrides.
 */
open class AccountManagerNameSuffixWrapper protected constructor(private val context: Context) : AccountManagerWrapper {

    private val accountManager: AccountManager = AccountManager.get(context.applicationContext)
    /**
     * When this is null, addNameSuffix, removeNameSuffix, wrapCallback and wrapFuture hand values
     * through unchanged, and migrateAccounts does nothing.
     */
    private val accountNameSuffix = nullIfEmpty(context.getString(ru.pelraro.Authenticator.R.string.account_name_suffix))
    /**
     * Only accounts whose type equals this value get the suffix; accounts of any other type keep
     * their names in both directions.
     */
    private val accountType = AuthenticatorBuildConfig.accountType

    init {
        // This runs in the constructor, so constructing a wrapper may block on account renames
        // before it is usable, unless the companion flag is already set.
        migrateAccounts()
    }

    override fun addAccount(
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        addAccountOptions: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return addAccountInternal(accountType, authTokenType, requiredFeatures, addAccountOptions, activity, callback, handler)
    }

    override fun clearPassword(account: Account) {
        accountManager.clearPassword(addNameSuffix(account))
    }

    override fun getAccounts(): Array<Account> {
        // Accounts of other types in the result keep their names, since removeNameSuffix checks
        // the type.
        return removeNameSuffixFromAccounts(accountManager.accounts)
    }

    override fun getAppAccounts(): Array<Account> {
        return getAppAccountsInternal()
    }

    override fun getAuthToken(
        account: Account,
        authTokenType: String,
        options: Bundle?,
        notifyAuthFailure: Boolean,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return getAuthTokenInternal(account, authTokenType, options, notifyAuthFailure, callback, handler)
    }

    override fun getExternalAccountsByType(type: String): Array<Account> {
        return getAccountsByTypeInternal(type)
    }

    override fun getPassword(account: Account): String? {
        return accountManager.getPassword(addNameSuffix(account))
    }

    override fun getUserData(account: Account, key: String): String? {
        return getUserDataInternal(account, key)
    }

    override fun invalidateAuthToken(accountType: String, authToken: String?) {
        // Auth tokens are addressed by account type and token string here, with no account name,
        // so no suffix is involved.
        accountManager.invalidateAuthToken(accountType, authToken)
    }

    override fun peekAuthToken(account: Account, type: String): String? {
        return accountManager.peekAuthToken(addNameSuffix(account), type)
    }

    // No-op for this wrapper.
    override fun refresh(refresh: Boolean) {}

    override fun removeAccount(
        account: Account,
        callback: AccountManagerCallback<Boolean>?,
        handler: Handler?
    ): AccountManagerFuture<Boolean> {
        return removeAccountInternal(account, callback, handler)
    }

    override fun removeAccountExplicitly(account: Account): Boolean {
        return accountManager.removeAccountExplicitly(addNameSuffix(account))
    }

    override fun setAuthToken(account: Account, authTokenType: String, authToken: String?) {
        accountManager.setAuthToken(addNameSuffix(account), authTokenType, authToken)
    }

    override fun setPassword(account: Account, password: String?) {
        accountManager.setPassword(addNameSuffix(account), password)
    }

    override fun setUserData(account: Account, key: String, value: String?) {
        setUserDataWithSuffix(account, key, value)
    }

    override fun toLocalAccount(systemAccount: Account): Account {
        return removeNameSuffix(systemAccount)
    }

    override fun updateCredentials(
        account: Account,
        authTokenType: String,
        options: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return updateCredentialsInternal(account, authTokenType, options, activity, callback, handler)
    }

    override fun addAccountExplicitly(account: Account, password: String?, userdata: Bundle?): Boolean {
        // A caller-supplied userdata Bundle is modified in place. The suffix is recorded in the
        // new account's user data so that migrateAccount can later strip exactly this suffix if
        // the resource value changes.
        val bundle = userdata ?: Bundle()
        if (account.type == accountType) {
            bundle.putString(ACCOUNT_NAME_SUFFIX_USER_DATA, accountNameSuffix)
        }
        return accountManager.addAccountExplicitly(addNameSuffix(account), password, bundle)
    }

    override fun getAccountVisibility(account: Account, packageName: String?): Int {
        return accountManager.getAccountVisibility(addNameSuffix(account), packageName)
    }

    // Listeners are not supported by this wrapper.
    override fun addUserDataListener(key: String, listener: AccountManagerListener<Account>) {
    }

    override fun requestSync(account: Account?, authority: String?, extras: Bundle) {
        // A null account stays null, so ContentResolver receives the same null the caller passed.
        ContentResolver.requestSync(account?.let(::addNameSuffix), authority, extras)
    }

    override fun isSyncActive(account: Account, authority: String): Boolean =
        ContentResolver.isSyncActive(addNameSuffix(account), authority)

    override fun setIsSyncable(account: Account, authority: String, value: Int) {
        ContentResolver.setIsSyncable(addNameSuffix(account), authority, value)
    }

    override fun setSyncAutomatically(account: Account, authority: String, sync: Boolean) {
        ContentResolver.setSyncAutomatically(addNameSuffix(account), authority, sync)
    }

    protected fun addAccountInternal(
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        addAccountOptions: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        // Both the future and the callback are wrapped, so the account name in the result Bundle
        // arrives without the suffix whether the caller blocks on the future or waits for the
        // callback.
        return wrapFuture(accountManager.addAccount(accountType, authTokenType, requiredFeatures, addAccountOptions, activity, wrapCallback(callback), handler))
    }

    /**
     * Compares suffixed names within this package's accounts of accountType, then returns the
     * match stripped. For example, with suffix "-x", Account("alice", type) is looked for as
     * "alice-x" and returned as "alice". Returns null when no name matches.
     */
    protected fun findAccountByName(account: Account): Account? {
        val withSuffix = addNameSuffix(account)
        return getPackageAccounts(accountManager)
            .find { it.name == withSuffix.name }
            ?.let(::removeNameSuffix)
    }

    protected fun getAccountsByTypeInternal(type: String): Array<Account> {
        return removeNameSuffixFromAccounts(accountManager.getAccountsByType(type))
    }

    /**
     * With no type given, this lists the package's accounts of accountType.
     */
    protected fun getAppAccountsInternal(type: String? = null): Array<Account> {
        return removeNameSuffixFromAccounts(accountManager.getAccountsByTypeForPackage(type ?: accountType, context.packageName))
    }

    protected fun getAuthTokenInternal(
        account: Account,
        authTokenType: String,
        options: Bundle?,
        notifyAuthFailure: Boolean,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return wrapFuture(accountManager.getAuthToken(addNameSuffix(account), authTokenType, options, notifyAuthFailure, wrapCallback(callback), handler))
    }

    private fun getPackageAccounts(manager: AccountManager): Array<Account> {
        return manager.getAccountsByTypeForPackage(accountType, context.packageName)
    }

    protected fun getUserDataInternal(account: Account, key: String): String? {
        // The failure is passed to reportError for diagnostics and then rethrown, so callers still
        // receive the original exception.
        try {
            return accountManager.getUserData(addNameSuffix(account), key)
        } catch (e: Exception) {
            reportError(e, "uid cannot get user data for accounts")
            throw e
        }
    }

    /**
     * Renaming happens only when a suffix is configured and the companion flag is still false.
     * Rename failures are caught and logged inside migrateAccount, so they neither stop the loop
     * nor prevent the flag from being set.
     */
    private fun migrateAccounts() {
        if (accountNameSuffix != null && !accountsMigrated) {
            val accountsBefore = getPackageAccounts(accountManager)
            log.i("Accounts before migration: ${accountsBefore.contentToString()}")
            // Accounts already ending with the current suffix are left alone; the rest carry an
            // older suffix or none.
            val toMigrate = accountsBefore.filter { !it.name.endsWith(accountNameSuffix) }
            if (toMigrate.isNotEmpty()) {
                toMigrate.forEach { migrateAccount(it) }
                // The list is re-read after renaming so the log shows the names the system now
                // holds.
                val migratedAccounts = getPackageAccounts(accountManager)
                log.i("Migrated accounts: ${migratedAccounts.contentToString()}")
            } else {
                log.i("Accounts migration not needed")
            }
            accountsMigrated = true
        }
    }

    protected fun removeAccountInternal(
        account: Account,
        callback: AccountManagerCallback<Boolean>?,
        handler: Handler?
    ): AccountManagerFuture<Boolean> {
        // The Boolean future carries no account name, so it needs no unwrapping.
        return accountManager.removeAccount(addNameSuffix(account), callback, handler)
    }

    protected fun removeAccountWithActivity(
        account: Account,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        // Unlike getAuthToken and updateCredentials, the future and callback of this overload are
        // not wrapped, so its result Bundle reaches the caller exactly as AccountManager produced
        // it.
        return accountManager.removeAccount(addNameSuffix(account), activity, callback, handler)
    }

    protected fun setUserDataWithSuffix(account: Account, key: String, value: String?) {
        try {
            accountManager.setUserData(addNameSuffix(account), key, value)
        } catch (e: Exception) {
            reportError(e, "uid cannot set user data for accounts")
            throw e
        }
    }

    protected fun updateCredentialsInternal(
        account: Account,
        authTokenType: String,
        options: Bundle?,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return wrapFuture(accountManager.updateCredentials(addNameSuffix(account), authTokenType, options, activity, wrapCallback(callback), handler))
    }

    /**
     * Adds the suffix only to accounts of accountType whose name lacks it, so applying it twice
     * changes nothing. For example, "alice" becomes "alice-x" and "alice-x" stays as it is. A new
     * Account is built instead of changing the argument.
     */
    private fun addNameSuffix(account: Account): Account {
        if (accountNameSuffix != null && account.type == accountType) {
            if (!account.name.endsWith(accountNameSuffix)) {
                return Account(account.name + accountNameSuffix, account.type)
            }
        }
        return account
    }

    private fun migrateAccount(account: Account) {
        // This is the suffix stored at creation or at the last migration, or null when none was
        // stored; it tells replaceNameSuffix what to strip.
        val oldSuffix = accountManager.getUserData(account, ACCOUNT_NAME_SUFFIX_USER_DATA)
        try {
            val migratedAccount = replaceNameSuffix(account, oldSuffix, accountNameSuffix)
            // The new suffix is stored against the renamed account, so a later change of suffix
            // can undo this one.
            accountManager.setUserData(migratedAccount, ACCOUNT_NAME_SUFFIX_USER_DATA, accountNameSuffix)
            log.i("Account migrated from $account to $migratedAccount")
        } catch (e: Exception) {
            log.e("Failed to migrate $account from '$oldSuffix' to '$accountNameSuffix' suffix", e)
        }
    }

    /**
     * This is open so subclasses can change interactive removal while still reusing
     * removeAccountWithActivity.
     */
    open fun removeAccountInteractive(
        account: Account,
        activity: Activity?,
        callback: AccountManagerCallback<Bundle>?,
        handler: Handler?
    ): AccountManagerFuture<Bundle> {
        return removeAccountWithActivity(account, activity, callback, handler)
    }

    /**
     * This is the inverse of addNameSuffix: it strips the suffix once, and only from accounts of
     * accountType that end with it, so "alice-x" gives "alice".
     */
    private fun removeNameSuffix(account: Account): Account {
        if (accountNameSuffix != null && account.type == accountType) {
            val name = account.name
            if (name.endsWith(accountNameSuffix)) {
                return Account(name.removeSuffix(accountNameSuffix), account.type)
            }
        }
        return account
    }

    private fun removeNameSuffixFromAccounts(accounts: Array<Account>): Array<Account> {
        // With no suffix configured, the same array is returned without copying.
        if (accountNameSuffix == null) {
            return accounts
        }
        return accounts.map(::removeNameSuffix).toTypedArray()
    }

    /**
     * With stored suffix "-old" and new suffix "-x", "bob-old" becomes "bob" and then "bob-x".
     * With no stored suffix, "bob" becomes "bob-x". removeSuffix leaves a name unchanged if it
     * does not end with oldSuffix.
     */
    private fun replaceNameSuffix(account: Account, oldSuffix: String?, newSuffix: String?): Account {
        var name = if (oldSuffix != null) {
            account.name.removeSuffix(oldSuffix)
        } else {
            account.name
        }
        if (newSuffix != null && !name.endsWith(newSuffix)) {
            name += newSuffix
        }
        // Reading result blocks until renameAccount finishes, so the renamed Account is known
        // before its user data is written. A failed rename surfaces as an exception, which
        // migrateAccount catches.
        return runBlocking(Dispatchers.IO) { accountManager.renameAccount(account, name, null, null).result }
    }

    private fun reportError(e: Throwable, message: String) {
        // A new asserter is built for each report and gets the same context and manager as this
        // wrapper.
        AccountManagerAsserter(context, accountManager).reportError(e, message)
    }

    private fun wrapCallback(callback: AccountManagerCallback<Bundle>?): AccountManagerCallback<Bundle>? {
        // With no suffix configured, the original callback is returned unchanged; a null callback
        // stays null either way.
        val suffix = accountNameSuffix ?: return callback
        return callback?.let { BundleAccountManagerCallback(it, suffix) }
    }

    private fun wrapFuture(future: AccountManagerFuture<Bundle>): AccountManagerFuture<Bundle> {
        // Without a suffix, the AccountManager future is returned as is.
        return accountNameSuffix?.let { BundleAccountManagerFuture(future, it) } ?: future
    }

    /**
     * Gives the caller's callback a future whose result has the suffix stripped, matching what
     * wrapFuture returns to callers who block.
     */
    private class BundleAccountManagerCallback(private val wrapped: AccountManagerCallback<Bundle>, private val accountNameSuffix: String) :
        AccountManagerCallback<Bundle> {
        override fun run(future: AccountManagerFuture<Bundle>) {
            wrapped.run(BundleAccountManagerFuture(future, accountNameSuffix))
        }
    }

    private class BundleAccountManagerFuture(private val wrapped: AccountManagerFuture<Bundle>, private val accountNameSuffix: String) :
        AccountManagerFuture<Bundle> {

        /**
         * Strips the suffix from KEY_ACCOUNT_NAME in place when the Bundle has that key. The
         * account type is not checked, and removeSuffix changes only names that end with the
         * suffix.
         */
        private fun removeSuffixFromAuthAccount(bundle: Bundle): Bundle {
            val authAccount = bundle.getString(AccountManager.KEY_ACCOUNT_NAME)
            if (authAccount != null) {
                bundle.putString(AccountManager.KEY_ACCOUNT_NAME, authAccount.removeSuffix(accountNameSuffix))
            }
            return bundle
        }

        /**
         * Cancellation and the state queries pass straight through; only the results are
         * rewritten.
         */
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            return wrapped.cancel(mayInterruptIfRunning)
        }

        override fun getResult(): Bundle {
            return removeSuffixFromAuthAccount(wrapped.result)
        }

        override fun getResult(timeout: Long, unit: TimeUnit): Bundle {
            return removeSuffixFromAuthAccount(wrapped.getResult(timeout, unit))
        }

        override fun isCancelled(): Boolean {
            return wrapped.isCancelled
        }

        override fun isDone(): Boolean {
            return wrapped.isDone
        }
    }

    companion object {

        /**
         * This is the user-data key under which an account's suffix, from creation or from the
         * last migration, is stored.
         */
        private const val ACCOUNT_NAME_SUFFIX_USER_DATA = "account_manager_wrapper.account_name_suffix"

        private val log = Log.getLog("AccountManagerNameSuffixWrapper")
        /**
         * Shared by all instances in the process; once it is true, later constructors skip
         * migration.
         */
        private var accountsMigrated = false

        @JvmStatic
        fun create(context: Context): AccountManagerWrapper {
            return AccountManagerNameSuffixWrapper(context)
        }
    }
}
