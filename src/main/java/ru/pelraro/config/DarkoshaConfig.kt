package ru.pelraro.config

/**
 * How a mail body is darkened in the dark theme (webview_config.darkosha).
 */
data class DarkoshaConfig(val darkModeAsync: DarkModeAsync, val darkModeSneaky: Boolean) {

    /** dark_mode_async: whether the darkening script runs after the body is shown. */
    enum class DarkModeAsync(val key: String, val jsRepresentation: String) {
        ENABLED("enabled", "true"),
        DISABLED("disabled", "false");

        companion object {
            @JvmStatic
            fun from(key: String?): DarkModeAsync = entries.firstOrNull { it.key == key } ?: DISABLED
        }
    }
}
