package ru.pelraro.deviceinfo

/**
 * Gives the ids of this device.
 */
interface DeviceIdProvider
