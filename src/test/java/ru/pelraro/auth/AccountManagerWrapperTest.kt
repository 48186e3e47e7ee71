/*
 * Checks, under Robolectric, how the account manager wrapper writes app accounts into the system
 * AccountManager under a changed name and maps them back, and that the asserter logs its error
 * report with process info. The first test writes through the wrapper, reads the system store
 * directly, and then registers the stored account for the package so that the wrapper can list it
 * again.
 */
package ru.pelraro.auth

import android.accounts.Account
import android.accounts.AccountManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import ru.pelraro.MailApplication

@RunWith(RobolectricTestRunner::class)
class AccountManagerWrapperTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val system = AccountManager.get(app)
    /**
     * The account as the app sees it; the copy in the system store differs from it only by the
     * suffix appended to its name, as the assertions below show.
     */
    private val account = Account("alice@mail.ru", "com.my.mail")

    @Test
    fun appAccountsAreStoredWithTheSuffixAndSeenWithout() {
        val wrapper = Authenticator.getAccountManagerWrapper(app)
        wrapper.addAccountExplicitly(account, "secret", null)
        wrapper.setUserData(account, "unread_count", "3")

        val stored = Account("alice@mail.ru (Mail)", "com.my.mail")
        assertArrayEquals(arrayOf(stored), system.getAccountsByType("com.my.mail"))
        // Android shows an authenticator's accounts to its own package; Robolectric only through addAccount
        // (which lists the account a second time).
        shadowOf(system).addAccount(stored, app.packageName)
        // The wrapper lists the account only after that registration, and it strips the suffix;
        // comparing sets hides the second listing that addAccount adds.
        assertEquals(setOf(account), wrapper.appAccounts.toSet())
        assertEquals("3", wrapper.getUserData(account, "unread_count"))
        assertEquals("secret", wrapper.getPassword(account))
        // toLocalAccount maps the stored name back to the app's account, which is the reverse of
        // what addAccountExplicitly stored.
        assertEquals(account, wrapper.toLocalAccount(stored))
    }

    @Test
    fun failureReportCarriesTheProcessInfo() {
        // The log is cleared first so that single() finds only this test's report under the
        // NonFatal tag.
        ShadowLog.clear()
        AccountManagerAsserter(app, system).reportError(IllegalStateException("denied"), "uid cannot get user data for accounts")

        val report = ShadowLog.getLogsForTag("NonFatal").single()
        assertTrue(report.msg, report.msg.startsWith("uid cannot get user data for accounts\nProcess info: processName="))
        assertEquals("denied", report.throwable.message)
    }
}
