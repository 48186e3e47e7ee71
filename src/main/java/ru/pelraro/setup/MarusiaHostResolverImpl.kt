package ru.pelraro.setup

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.deviceinfo.DeviceIdProvider
import ru.pelraro.portal.PortalManager

/**
 * Tells the portal kit which of its apps hosts the voice assistant, for this device.
 */
class MarusiaHostResolverImpl(
    private val context: Context,
    private val portalManager: PortalManager,
    private val configuration: Configuration,
    private val deviceIdProvider: DeviceIdProvider,
)
