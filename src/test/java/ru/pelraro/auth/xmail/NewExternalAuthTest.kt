package ru.pelraro.auth.xmail

import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.pelraro.MailApplication
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationComposeScreen
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment.Mode
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationScreen
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn

/**
 * The new external sign-in asks the mail API stand-in about the login and opens the migration offer
 * that fits its answer, or falls back to the ordinary sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewExternalAuthTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val signIn = SignInStandIn()
    private val api = MailApiStandIn(signIn)

    @After
    fun stop() {
        api.close()
        signIn.close()
    }

    /** Starts the sign-in and waits for its outcome: the screen it opened, or "fallback". */
    private fun startAuth(login: String, compose: Boolean): Any? {
        val config = ConfigurationRepository.from(app).configuration.newAuthorizationSdkConfig
        val viewModel = NewExternalAuthViewModel(NewExternalAuthInteractorImpl(true, config.copy(isExternalAccMigrationEnabled = compose)))
        var fellBack = false
        viewModel.startAuth(app, login) { fellBack = true }
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (fellBack) return "fallback"
            viewModel.state.value?.let { return it }
            Thread.sleep(25)
        }
        return null
    }

    @Test
    fun serverAnswerDecidesBetweenMigrationOfferAndFallback() {
        app.locator.register(NetworkServiceFactory::class.java, NetworkServiceFactory(app, api.baseUrl, signIn.baseUrl))
        api.mailbox("ann@mail.ru").migratedFrom = "ann@gmail.com"
        api.externalEmails["bob@gmail.com"] = "can_migrate"
        api.externalEmails["eve@example.com"] = "forbidden"

        assertEquals("fallback", startAuth("joe@gmail.com", compose = true))
        assertEquals(ExternalAccMigrationComposeScreen("ann@mail.ru", "gmail_migrated").toString(), startAuth("ann@gmail.com", compose = true).toString())
        assertEquals(ExternalAccMigrationScreen("ann@mail.ru", Mode.GMAIL_MIGRATED).toString(), startAuth("ann@gmail.com", compose = false).toString())
        assertEquals(ExternalAccMigrationComposeScreen("bob@gmail.com", "gmail_not_migrated").toString(), startAuth("bob@gmail.com", compose = true).toString())
        assertEquals(ExternalAccMigrationScreen("eve@example.com", Mode.OTHER).toString(), startAuth("eve@example.com", compose = false).toString())
        assertEquals("fallback", startAuth("not-an-address", compose = true))
        api.close()
        assertEquals("fallback", startAuth("bob@gmail.com", compose = true))
    }
}
