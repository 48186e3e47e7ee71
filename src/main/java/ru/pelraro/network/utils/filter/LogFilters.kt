/*
 * Provides a fixed list of parameter formats that filters secret strings out of logs. The list
 * holds one entry per key name and format kind, built with Formats.newUrlFormat,
 * Formats.newJsonFormat or both. The formats property exposes that list.
 */
package ru.pelraro.network.utils.filter

import ru.pelraro.util.log.Formats

/**
 * Сборный класс новых форматов фильтрации секретных строк.
 */
object LogFilters {

    /**
     * The getter runs only on access, after the object initializer has set tokenFormats, so it
     * returns the same list every time.
     */
    val formats: List<Formats.ParamFormat>
        get() {
            return tokenFormats
        }

    /**
     * The form_sign_* and form_token_* names get only a JSON format, and Mpop only a URL format.
     * Every other name gets both.
     */
    private val tokenFormats = listOf(
        Formats.newUrlFormat("token"),
        Formats.newJsonFormat("token"),

        Formats.newUrlFormat("autogen_token"),
        Formats.newJsonFormat("autogen_token"),

        Formats.newJsonFormat("access_token"),
        Formats.newUrlFormat("access_token"),

        Formats.newJsonFormat("refresh_token"),
        Formats.newUrlFormat("refresh_token"),

        Formats.newJsonFormat("form_sign_sentmsg"),
        Formats.newJsonFormat("form_token_sentmsg"),

        Formats.newJsonFormat("form_sign_movemsg"),
        Formats.newJsonFormat("form_token_movemsg"),

        Formats.newJsonFormat("form_sign_bouncemsg"),
        Formats.newJsonFormat("form_token_bouncemsg"),

        Formats.newJsonFormat("bind_token"),
        Formats.newUrlFormat("bind_token"),

        Formats.newJsonFormat("client_secret"),
        Formats.newUrlFormat("client_secret"),

        Formats.newUrlFormat("Mpop")
    )
}
