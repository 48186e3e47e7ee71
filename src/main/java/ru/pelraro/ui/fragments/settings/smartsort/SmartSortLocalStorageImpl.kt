package ru.pelraro.ui.fragments.settings.smartsort

import android.content.Context

/**
 * The smart sort's settings stored on the device.
 */
class SmartSortLocalStorageImpl(private val context: Context)
