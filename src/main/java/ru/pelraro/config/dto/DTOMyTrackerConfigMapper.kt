/*
 * Turns the MyTracker section of DTOConfiguration into a MyTrackerConfig. The three flags are
 * copied as they are, bufferingPeriod is converted with toInt() and configureDelay with toLong().
 * The class holds no state, so one instance can be reused.
 */
package ru.pelraro.config.dto

import ru.pelraro.mailapp.DTOConfiguration
import ru.pelraro.mytracker.MyTrackerConfig

internal class DTOMyTrackerConfigMapper : DTOMapper<DTOConfiguration.Config.MyTracker, MyTrackerConfig> {
    override fun mapEntity(from: DTOConfiguration.Config.MyTracker): MyTrackerConfig {
        return MyTrackerConfig(
            isFlushOnBackgroundEnabled = from.isFlushOnBackgroundEnabled,
            isFlushOnAccountSwitchEnabled = from.isFlushOnAccountSwitchEnabled,
            bufferingPeriod = from.bufferingPeriod.toInt(),
            configureDelay = from.configureDelay.toLong(),
            isBufferOnFlushEnabled = from.isBufferOnFlushEnabled
        )
    }
}
