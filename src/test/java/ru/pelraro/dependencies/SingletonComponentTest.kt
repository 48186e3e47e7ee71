package ru.pelraro.dependencies

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.util.log.AsyncFileHandlerFactoryImpl
import ru.pelraro.util.log.LogRepositoryImpl
import ru.pelraro.util.relocation.AccountRelocationManagerImpl
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class SingletonComponentTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    @Test
    fun entryPointsAreServedByTheComponentBuiltAtStart() {
        val component = app.componentManager().generatedComponent()
        val entryPoint = EntryPointAccessors.fromApplication(app, AppModuleEntryPoint::class.java)

        assertSame(component, entryPoint)
        assertSame(component, EntryPointAccessors.fromApplication(app, BaseModuleEntryPoint::class.java))
        assertSame(component, EntryPointAccessors.fromApplication(app, CallerIdentificationEntryPoint::class.java))
        // ConsentManager is built by its @Inject constructor, unscoped: a new one for each request.
        assertNotSame(entryPoint.getConsentManager(), entryPoint.getConsentManager())
    }

    @Test
    fun appModuleBindingsAreBuiltFromTheServicesRegisteredAtStart() {
        val entryPoint = EntryPointAccessors.fromApplication(app, AppModuleEntryPoint::class.java)
        val base = EntryPointAccessors.fromApplication(app, BaseModuleEntryPoint::class.java)

        // The log files' handler factory reports to the analytics that MailApplication registered.
        val logs = entryPoint.getLogRepository() as LogRepositoryImpl
        assertSame(Locator.locate(app, MailAppAnalytics::class.java), (logs.factory as AsyncFileHandlerFactoryImpl).factory.analytics)
        assertSame(Locator.locate(app, ConfigurationRepository::class.java).configuration, base.configuration)
        assertSame(app.accountManagerWrapper, base.accountManagerWrapper)
        assertSame(PreferenceManager.getDefaultSharedPreferences(app), base.sharedPreferences)
        assertTrue(entryPoint.getAccountRelocationManager() is AccountRelocationManagerImpl)
        // AppModule's providers are unscoped: each request builds a new profiler.
        assertNotSame(entryPoint.getSamplingProfiler(), entryPoint.getSamplingProfiler())
    }

    @Test
    fun baseModuleBindingsAreTheServicesRegisteredAtStart() {
        val base = EntryPointAccessors.fromApplication(app, BaseModuleEntryPoint::class.java)

        // The data manager, the asserter configs and the analytics are looked up in Locator, the same instance each time.
        assertSame(Locator.locate(app, CommonDataManager::class.java), base.dataManager)
        assertSame(base.dataManager, BaseModuleEntryPoint.getDataManager(app))
        assertSame(Locator.locate(app, AsserterConfigFactory::class.java), base.asserterConfigFactory)
        assertSame(Locator.locate(app, MailAppAnalytics::class.java), base.mailAnalyticsKt)
        // The logger writes through the app's Log, whose recent lines the collector hands to reports.
        BaseModuleEntryPoint.getLogger(app).createLogger("Wiring").i("logger reaches the collector")
        assertTrue(base.logCollector.logs.endsWith("I/MailApp.Wiring: logger reaches the collector"))
        // Built by the provider at each request.
        assertNotSame(base.webViewWorkaroundManager, base.webViewWorkaroundManager)
    }
}
