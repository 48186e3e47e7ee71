/*
 * Checks under Robolectric that the started application holds a configuration repository in its
 * locator that is read from the shipped configuration document.
 */
package ru.pelraro

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class MailApplicationTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    @Test
    fun startRegistersTheConfigurationFromTheShippedDocument() {
        val repository = Locator.from(app).locate(ConfigurationRepository::class.java)

        // The locator's entry and the repository's own lookup must compare equal by equals.
        assertEquals(repository, ConfigurationRepository.from(app))
        assertEquals("MailApp", repository.configuration.portal.homePageAppId)
    }
}
