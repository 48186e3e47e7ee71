/*
 * Builds the mail list prefetcher delay config from a default delay plus per-folder delays. The
 * per-folder delays are parsed from customFolders into Long keys and Long values.
 */
package ru.pelraro.config.dto

import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration
import ru.pelraro.util.log.Log

class DTOPrefetcherDelayMapper :
    DTOMapper<DTOConfiguration.Config, Configuration.PrefetcherDelayConfig> {

    companion object {
        private val LOG = Log.getLog("DTOPrefetcherDelayMapper")
    }

    /**
     * Skips an entry whose delay is zero or less, or whose key or value fails toLong. For example,
     * 5 to 300 is kept, while 5 to 0 is dropped with a warning.
     */
    private fun mapCustomFolders(from: DTOConfiguration.Config.MailsListPrefetcherDelay): Map<Long, Long> {
        val result = mutableMapOf<Long, Long>()

        from.customFolders.forEach { (stringKey, stringValue) ->
            try {
                val longValue = stringValue.toLong()
                // The value is checked before the key is parsed, so an entry with a bad key and a
                // non-positive delay logs only the warning.
                if (longValue <= 0) {
                    LOG.w("Delay must be positive value!")
                    // Works like continue: only this entry is skipped.
                    return@forEach
                }

                val longKey = stringKey.toLong()

                result[longKey] = longValue

            } catch (ex: NumberFormatException) {
                LOG.e("Invalid long value", ex)
            }
        }

        return result
    }

    override fun mapEntity(from: DTOConfiguration.Config): Configuration.PrefetcherDelayConfig =
        Configuration.PrefetcherDelayConfig(
            delayMs = from.mailsListPrefetcherDelay.defaultDelay.toLong(),
            customFolders = mapCustomFolders(from.mailsListPrefetcherDelay)
        )
}
