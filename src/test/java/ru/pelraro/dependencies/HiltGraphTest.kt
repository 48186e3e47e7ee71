/*
 * Checks the objects Hilt injects into screens against the instances the app's Locator holds.
 * SignedInDataManager supplies the app and its api, and it is started before each test and stopped
 * after it. The first test builds a SearchActivity and follows private fields of its injected auth
 * executor by reflection to reach the services the executor was built with. The second test gets
 * NewExternalAuthViewModel through the activity's ViewModel provider and polls until its state is
 * set.
 */
package ru.pelraro.dependencies

import androidx.lifecycle.ViewModelProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.xmail.NewExternalAuthViewModel
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment.Mode
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationScreen
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.processors.auth.ManualAuthResolverImpl
import ru.pelraro.ui.SearchActivity
import ru.pelraro.utils.Locator

/**
 * The bindings that the Hilt components build from AuthServiceModule and AuthenticatorModule, as the screens get them.
 */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /**
     * Reads a field declared on the receiver's own class by name, private ones included, because
     * setAccessible is called first.
     */
    private fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    @Test
    fun aMailScreenGetsTheAuthExecutorBuiltOverTheAppsServices() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

        // The executor is injected during setup; from it the test goes through processor and
        // noAuthHandler down to the handler.
        val executor = activity.authOperationExecutor
        val processor = executor.field("processor")
        val handler = processor.field("noAuthHandler").field("handler")
        // assertSame shows that the graph hands out the Locator's instances.
        assertSame(Locator.locate(app, RequestArbiter::class.java), executor.field("requestArbiter"))
        assertSame(Locator.locate(app, CommonDataManager::class.java), handler.field("dataManager"))
        assertSame(Locator.locate(app, MailAppAnalytics::class.java), handler.field("serverAnalytics"))
        assertSame(app.accountManagerWrapper, handler.field("accountManagerWrapper"))
        // The resolver hears of each activity created after it, the screen it was made for among them.
        assertSame(activity, (handler.field("manualAuthResolver") as ManualAuthResolverImpl).activity)
    }

    @Test
    fun aScreensViewModelFactoryBuildsTheExternalSignInFromTheConfig() {
        // Records on the mailbox that it migrated from the external address, which the expected
        // GMAIL_MIGRATED screen relies on.
        fixture.api.mailbox("ann@mail.ru").migratedFrom = "ann@gmail.com"
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[NewExternalAuthViewModel::class.java]

        // The shipped config turns the sign-in on, with the old SDK's migration screen.
        viewModel.startAuth(app, "ann@gmail.com") { error("fell back") }
        // Up to 200 rounds of draining the main looper, sleeping 25 ms whenever state is still
        // null, which gives the background work about five seconds to set a state.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            if (viewModel.state.value == null) Thread.sleep(25)
        }
        // The screens are compared by their toString.
        assertEquals(ExternalAccMigrationScreen("ann@mail.ru", Mode.GMAIL_MIGRATED).toString(), viewModel.state.value.toString())
        // The same activity's provider returns the very same ViewModel.
        assertSame(viewModel, ViewModelProvider(activity)[NewExternalAuthViewModel::class.java])
    }
}
