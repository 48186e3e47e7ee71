package ru.pelraro

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MailApplicationTest {

    @Test
    fun applicationFromManifestStarts() {
        assertTrue(ApplicationProvider.getApplicationContext<android.content.Context>() is MailApplication)
    }
}
