package ru.pelraro.util

import android.content.Context
import ru.pelraro.config.ConfigurationRepository

/** Tells whether a url is one the configuration trusts ("trusted_urls": a name for each url pattern). */
class TrustedUrlsMatcher(private val context: Context) {

    /** The name of the first trusted pattern that the whole [url] matches, or null. */
    fun match(url: String): String? =
        ConfigurationRepository.from(context).configuration.trustedUrls.entries
            .firstOrNull { Regex(it.value).matches(url) }?.key
}
