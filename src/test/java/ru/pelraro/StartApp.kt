package ru.pelraro

import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.universallink.UniversalLinkManager
import ru.pelraro.utils.Locator

/**
 * The README's start command: Robolectric hosts the app, which starts from its manifest; this prints what it set up.
 * Not a test (surefire's default pattern leaves it out): `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MailApplication>()
        println("Started ${app.javaClass.name} (${app.packageName})")
        for (service in SERVICES) {
            println("  Locator: ${service.simpleName} -> ${Locator.from(app).locate(service).javaClass.name}")
        }
    }

    private companion object {
        /** What MailApplication.onCreate registers. */
        val SERVICES = listOf(
            ConfigurationRepository::class.java,
            RequestArbiter::class.java,
            MailAppAnalytics::class.java,
            UniversalLinkManager::class.java,
        )
    }
}
