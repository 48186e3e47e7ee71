package ru.pelraro.portal.kit

import android.content.Context
import ru.pelraro.kit.analytics.Analytics
import ru.pelraro.timespent.storage.TimeSpentStorage
import ru.pelraro.util.log.Logger

/**
 * Starts the portal's apps, counting the time spent in them in [timeSpentStorage].
 */
class AppInitializer(
    private val context: Context,
    private val logger: Logger,
    private val analytics: Analytics,
    private val timeSpentStorage: TimeSpentStorage,
)
