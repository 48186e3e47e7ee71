package ru.pelraro.deviceinfo.di

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.deviceinfo.DeviceIdProvider

/**
 * The device's ids for code that Hilt does not inject; reach them through [accessor].
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeviceInfoEntryPoint {
    val deviceIdProvider: DeviceIdProvider

    class Accessor {
        fun getDeviceIdProvider(context: Context): DeviceIdProvider =
            EntryPointAccessors.fromApplication(context, DeviceInfoEntryPoint::class.java).deviceIdProvider
    }

    companion object {
        val accessor = Accessor()
    }
}
