package ru.pelraro.dependencies

import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication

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
}
