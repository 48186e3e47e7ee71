// Stand-in for the maker's app-metrics library (outside code): the settings DSL.
package ru.pelraro.appmetricstracker.api

import ru.pelraro.appmetricstracker.api.config.TrackerConfig

fun metricsTrackerConfig(configBlock: TrackerConfig.Builder.() -> Unit): TrackerConfig =
    TrackerConfig.Builder().apply(configBlock).build()
