/*
 * A device id and a udid, as the platform params read them.
 */
package ru.pelraro.network.utils.device.deviceid

interface DeviceIdProvider {
    val deviceId: String
    val udid: String
}
