/*
 * Gathers diagnostic text about the account authenticator setup and sends it along with an error
 * report. reportError runs three collectors in a fixed order, and each appends text descriptions
 * to one shared list. It then builds an asserter with logging and reporting enabled and reports
 * the message, the throwable and the combined descriptions. The account and package lookups are
 * guarded, so a failed lookup adds a failure note in place of its data and the report still goes
 * out.
 */
package ru.pelraro.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Binder
import android.os.Process
import android.os.UserHandle
import ru.pelraro.AuthenticatorBuildConfig
import ru.pelraro.android_utils.SdkUtils
import ru.pelraro.asserter.core.AsserterConfiguration
import ru.pelraro.asserter.core.AsserterFactory
import ru.pelraro.asserter.description.CompositeDescription
import ru.pelraro.asserter.description.Descriptions
import ru.pelraro.util.log.Log
import ru.pelraro.utils.safeutils.PackageManagerUtil

class AccountManagerAsserter(private val context: Context,
                             private val accountManager: AccountManager) {

    /**
     * Only authenticators and accounts of this type are described.
     */
    private val accountType = AuthenticatorBuildConfig.getAccountType()

    fun reportError(throwable: Throwable, message: String) {
        val descriptions = mutableListOf<Any>()
        addAuthenticatorPackages(descriptions)
        addProcessInfo(descriptions)
        addAccountVisibilities(descriptions)
        AsserterFactory.create(AsserterConfiguration.Builder()
            .setLogEnabled(true)
            .setReportEnabled(true)
            .build())
            .report(message, throwable, CompositeDescription(descriptions))
    }

    private fun addAuthenticatorPackages(descriptions: MutableList<Any>) {
        try {
            val authenticatorDescriptions = accountManager.authenticatorTypes
                .filter { it.type == accountType }
            val packages = authenticatorDescriptions.map { it.packageName }
            // When no authenticator registers this type, nothing is added for packages. A thrown
            // lookup adds the failure note instead.
            if (packages.isNotEmpty()) {
                val message = "Packages with type=$accountType: $packages"
                log.i(message)
                descriptions.add(Descriptions.text(message))
            }
        } catch (e: Exception) {
            log.e("Can't get application info", e)
            descriptions.add(Descriptions.text("Get packages failed"))
        }
    }

    private fun addProcessInfo(descriptions: MutableList<Any>) {
        val packageName = context.packageName
        // Lookup errors go to reportProcessInfoError, which logs, adds a note and yields null. A
        // null result ends this method with no process line added.
        val processInfo = PackageManagerUtil.from(context).getApplicationInfo(packageName, 0)
            .onError { exception ->
                reportProcessInfoError(descriptions, exception)
            }
            .perform() ?: return

        val uid = processInfo.uid
        val processName = processInfo.processName
        val userHandle = UserHandle.getUserHandleForUid(uid).toString()
        // The app's uid, Process.myUid and the Binder calling uid are listed side by side, so any
        // difference between them is visible in the report.
        val message = "Process info: processName=$processName, packageName=$packageName" +
            ", uid=$uid, myUid=${Process.myUid()}, userHandle=$userHandle" +
            ", callingUid=${Binder.getCallingUid()}"
        log.i(message)
        descriptions.add(Descriptions.text(message))
    }

    /**
     * Always returns null after logging and adding a failure note.
     */
    private fun reportProcessInfoError(descriptions: MutableList<Any>, throwable: Throwable): ApplicationInfo? {
        log.e("Can't get application info", throwable)
        descriptions.add(Descriptions.text("Can't get application info"))
        return null
    }

    private fun addAccountVisibilities(descriptions: MutableList<Any>) {
        // Account visibility queries exist only from Android O, so older versions add nothing
        // here.
        if (!SdkUtils.isAtLeastOreo()) {
            return
        }

        val packageName = context.packageName
        // Visibility is read for this app's own package.
        val caller = packageName
        // Keyed by account type. Because the accounts are filtered to one type, the map holds at
        // most one entry; for example, two matching accounts give {type=[v1, v2]}.
        val accountVisibilities = HashMap<String, MutableList<Int>>()
        try {
            val accounts = accountManager.accounts.filter { it.type == accountType }
            for (account in accounts) {
                val visibility = readAccountVisibility(account, caller)
                accountVisibilities.putIfAbsent(account.type, mutableListOf())
                accountVisibilities[account.type]?.add(visibility)
            }
        } catch (e: Exception) {
            // Visibilities read before the failure are kept and are still reported after this
            // note.
            log.e("Get accounts failed", e)
            descriptions.add(Descriptions.text("Get accounts failed"))
        }

        if (accountVisibilities.isNotEmpty()) {
            val message = "Accounts visibilities: $accountVisibilities"
            log.i(message)
            descriptions.add(Descriptions.text(message))
        }
    }

    /**
     * Returns -1 when the query throws, so a failed read still takes one list slot, for example
     * [v1, -1].
     */
    private fun readAccountVisibility(account: Account, caller: String) =
        try {
            accountManager.getAccountVisibility(account, caller)
        } catch (e: Exception) {
            log.e("Can't get account visibility", e)
            -1
        }

    companion object {
        /**
         * One logger is shared by all instances.
         */
        private val log = Log.Companion.getLog("AccountManagerAsserter")
    }
}
