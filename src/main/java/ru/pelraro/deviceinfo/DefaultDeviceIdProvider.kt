package ru.pelraro.deviceinfo

import android.accounts.Account
import android.content.Context

/**
 * The device's ids, with the app's accounts read at each request.
 */
class DefaultDeviceIdProvider(private val context: Context, private val accounts: () -> Array<Account>) : DeviceIdProvider
