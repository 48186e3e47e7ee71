package ru.pelraro.portal.kit.config

import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository

/**
 * The cookies that the portal's web apps may read, as the configuration names them.
 */
class PermittedCookieProviderImpl(private val configurationRepository: ConfigurationRepository) {

    fun getPermittedCookies(): List<Configuration.PermittedCookie> = configurationRepository.configuration.permittedCookies
}
