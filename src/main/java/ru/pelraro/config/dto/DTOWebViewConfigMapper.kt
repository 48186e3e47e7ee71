/*
 * Builds the web view settings: the dark-theme body darkening and the compose mail URLs.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.config.DarkoshaConfig
import ru.pelraro.mailapp.DTOConfiguration

/**
 * When the darkosha section is absent, both of its values fall to off (async is DISABLED through
 * from(null)), and an absent composeMailUrls becomes empty.
 */
class DTOWebViewConfigMapper : DTOMapper<DTOConfiguration.Config.WebviewConfig, Configuration.WebViewConfig> {

    /**
     * An unknown dark_mode_async value is DISABLED, and an absent dark_mode_sneaky is off.
     */
    override fun mapEntity(from: DTOConfiguration.Config.WebviewConfig): Configuration.WebViewConfig =
        Configuration.WebViewConfig(
            darkoshaConfig = DarkoshaConfig(
                darkModeAsync = DarkoshaConfig.DarkModeAsync.from(from.darkosha?.darkModeAsync),
                darkModeSneaky = from.darkosha?.isDarkModeSneaky == true
            ),
            composeMailUrls = from.composeMailUrls.orEmpty()
        )
}
