package ru.pelraro

import ru.pelraro.config.ConfigurationRepository

/**
 * Configures the crash and performance tracer from the configuration.
 */
class TracerConfigurator(private val configurationRepository: ConfigurationRepository)
