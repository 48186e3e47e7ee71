package ru.pelraro.config

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList
import ru.pelraro.utils.Locator

/**
 * Follows the loading of the configuration at start: tells its listeners each time the configuration
 * in the repository becomes the actual one.
 */
class InitConfigurationRepoManager {

    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    @Volatile
    private var actual = false

    /** [listener] runs each time the configuration becomes actual, and at once when it already is. */
    fun addActualConfigurationListener(listener: () -> Unit) {
        listeners += listener
        if (actual) listener()
    }

    /** The configuration now in the repository is the actual one. */
    fun onActualConfiguration() {
        actual = true
        listeners.forEach { it() }
    }

    companion object {
        @JvmStatic
        fun from(context: Context): InitConfigurationRepoManager = Locator.locate(context, InitConfigurationRepoManager::class.java)
    }
}
