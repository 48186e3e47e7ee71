/*
 * Builds the domain Stories config from its DTO section by copying every field by name, with no
 * conversion or defaults. This covers the timing limits, the story sources, and both sets of push
 * title and description texts.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOStoriesMapper: DTOMapper<DTOConfiguration.Config.Stories,
        Configuration.Stories> {

    /**
     * Values such as lifetimeHours and maxStoriesPerDay are not checked here, so whatever the DTO
     * holds reaches the domain object as sent.
     */
    override fun mapEntity(from: DTOConfiguration.Config.Stories): Configuration.Stories {
        return Configuration.Stories(
            isEnabled = from.isEnabled,
            lifetimeHours = from.lifetimeHours,
            slideDurationSeconds = from.slideDurationSeconds,
            storiesJson = from.storiesJson,
            storiesUrl = from.storiesUrl,
            maxStoriesPerDay = from.maxStoriesPerDay,
            isShowWithoutStack = from.isShowWithoutStack,
            isLocalPushesEnabled = from.isLocalPushesEnabled,
            turnOffPushesAfterDaysCount = from.turnOffPushesAfterDaysCount,
            titlePush = from.titlePush,
            titlePushEn = from.titlePushEn,
            descriptionPush = from.descriptionPush,
            descriptionPushEn = from.descriptionPushEn,
        )
    }
}
