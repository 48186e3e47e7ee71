package ru.pelraro.network.utils.device.deviceid

import android.content.Context
import java.util.UUID
import ru.pelraro.network.utils.sign.MD5
import ru.pelraro.util.log.Logger

/**
 * A device id kept in the app's preferences, made once; udid is the hash of the Google account.
 */
class DefaultDeviceIdProvider(
    private val context: Context,
    private val logger: Logger,
    private val googleAccountProvider: GoogleAccountProvider
) : DeviceIdProvider {

    override val deviceId: String by lazy {
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        prefs.getString("device_id", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            logger.d("New device id")
            prefs.edit().putString("device_id", it).apply()
        }
    }

    override val udid: String
        get() = googleAccountProvider.getAccountName()?.let { MD5.hash(it) }.orEmpty()
}
