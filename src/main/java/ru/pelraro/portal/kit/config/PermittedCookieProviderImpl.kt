package ru.pelraro.portal.kit.config

import ru.pelraro.config.ConfigurationRepository

/**
 * The cookies that the portal's web apps may read, as the configuration names them.
 */
class PermittedCookieProviderImpl(private val configurationRepository: ConfigurationRepository)
