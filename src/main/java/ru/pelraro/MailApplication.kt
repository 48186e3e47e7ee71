package ru.pelraro

import android.app.Application
import ru.pelraro.utils.Locator

/**
 * The mail application: fills the Locator with the shared services at start.
 */
class MailApplication : Application() {

    val locator = Locator()

    override fun onCreate() {
        super.onCreate()
    }
}
