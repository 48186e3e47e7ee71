/*
 * Builds the name/value query parameters that identify the platform, device and install. Fixed
 * client markers come first, then the device ID and udid, then every entry of the device info map,
 * then the background-fetched instance and advertising IDs, then the auth values. Each optional
 * value is skipped when it is null or empty.
 */
package ru.pelraro.network.utils.client.platform

import android.content.Context

import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.network.utils.device.deviceid.DeviceIdProvider

class PlatformParams(
    private val shouldAppendDeviceId: Boolean = true,
    private val shouldAppendParamsRequestedInBackgroundThread: Boolean = true,
    private val authExtendId: String? = null,
    private val authCurrent: String? = null,
    private val authFirst: String? = null,
    private val deviceIdProvider: DeviceIdProvider,
    private val advertisingIdProvider: AdvertisingIdProvider,
    private val deviceInfo: DeviceInfoProvider,
    private val firebaseId: String? = null
) {
    fun collectParams(context: Context): List<Pair<String, CharSequence>> {
        // A Kotlin mutable set keeps insertion order. It drops a pair only when both name and
        // value repeat, so the same name with a different value appears twice.
        val result = mutableSetOf<Pair<String, CharSequence>>()
        result.add("mp" to "android")
        result.add("mmp" to "mail")
        result.add("client" to "mobile")

        if (shouldAppendDeviceId) {
            result.add("DeviceID" to deviceIdProvider.deviceId)
        }

        deviceIdProvider.udid.takeIf { it.isNotEmpty() }?.let {
            result.add("udid" to it)
        }

        deviceInfo.deviceParams.toList().map {
            result.add(it)
        }

        // This one flag controls both the firebase value and the Context-based advertising ID
        // lookup, so setting it false leaves out both instanceid and idfa.
        if (shouldAppendParamsRequestedInBackgroundThread) {
            firebaseId.takeUnless { it.isNullOrEmpty() }?.let {
                result.add("instanceid" to it)
            }

            advertisingIdProvider.getAdvertisingId(context).takeUnless { it.isNullOrEmpty() }?.let {
                result.add("idfa" to it)
            }
        }

        authExtendId.takeUnless { it.isNullOrEmpty() }?.let {
            result.add("appsflyerid" to it)
        }

        authCurrent.takeUnless { it.isNullOrEmpty() }?.let {
            result.add("current" to it)
        }

        authFirst.takeUnless { it.isNullOrEmpty() }?.let {
            result.add("first" to it)
        }

        return result.toList()
    }

    companion object
}
