/*
 * Copies the summarize settings into the domain Summarize config. The nested category filter is
 * rebuilt as a domain Filter, with the include and exclude lists carried across unchanged.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration

class DTOSummarizeMapper: DTOMapper<DTOConfiguration.Config.Summarize, Configuration.Summarize> {

    override fun mapEntity(from: DTOConfiguration.Config.Summarize): Configuration.Summarize {
        // retryCount and requestTimeout pass through without checks or unit conversion.
        return Configuration.Summarize(
            isEnabled = from.isEnabled,
            isStreamingEnabled = from.isStreamingEnabled,
            group = from.group,
            retryCount = from.retryCount,
            requestTimeout = from.requestTimeout,
            filter = Configuration.Summarize.Filter(
                includeCategories = from.filter.includeCategories,
                excludeCategories = from.filter.excludeCategories
            )
        )
    }
}
