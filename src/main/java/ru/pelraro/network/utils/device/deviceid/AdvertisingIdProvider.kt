/*
 * Supplies an advertising id for a context, or null when there is none.
 */
package ru.pelraro.network.utils.device.deviceid

import android.content.Context

interface AdvertisingIdProvider {
    fun getAdvertisingId(context: Context): String?
}
