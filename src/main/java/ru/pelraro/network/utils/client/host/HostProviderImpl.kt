package ru.pelraro.network.utils.client.host

import android.content.Context
import androidx.annotation.StringRes
import ru.pelraro.util.log.Logger

/**
 * A server's base URL from its scheme and host string resources.
 */
class HostProviderImpl(
    private val context: Context,
    @StringRes private val defaultScheme: Int,
    @StringRes private val defaultHost: Int,
    private val logger: Logger
) {
    fun getBaseUrl(): String =
        "${context.getString(defaultScheme)}://${context.getString(defaultHost)}/".also { logger.d("Base url $it") }
}
