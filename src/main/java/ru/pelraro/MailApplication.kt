package ru.pelraro

import android.app.Application
import com.my.mail.R
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.mailapp.DTOConfigurationJson
import ru.pelraro.utils.Locator

/**
 * The mail application: fills the Locator with the shared services at start.
 */
class MailApplication : Application() {

    val locator = Locator()

    override fun onCreate() {
        super.onCreate()
        val configuration = resources.openRawResource(R.raw.configuration).bufferedReader().use { it.readText() }
        locator.register(ConfigurationRepository::class.java, ConfigurationRepository(DTOConfigurationJson.parse(configuration)))
    }
}
