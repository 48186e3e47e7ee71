package ru.pelraro.cloud.app.utils

import android.content.Context
import ru.pelraro.config.ConfigurationRepository

/**
 * Stand-in for the cloud library's entry: the cloud app is available when the portal's config enables its app id.
 */
object CloudMainApp {

    fun isAvailable(context: Context): Boolean =
        "cloud" in ConfigurationRepository.from(context).configuration.portal.enabledAppIds
}
