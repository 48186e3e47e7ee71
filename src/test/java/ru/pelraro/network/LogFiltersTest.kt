/*
 * Checks that a LogFilter given every format in LogFilters replaces secret values with *** in a
 * query string, in JSON fields and in a Cookie header, while the values around them pass
 * unchanged.
 */
package ru.pelraro.network

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.network.utils.filter.LogFilters
import ru.pelraro.util.log.LogFilter

class LogFiltersTest {

    @Test
    fun hidesTokensAndSecretsInUrlsAndJson() {
        val filter = LogFilter().apply { addTokenConstraints(*LogFilters.formats.toTypedArray()) }

        // The access_token value holds an escaped quote, and the expected text shows the whole
        // value, quote included, masked.
        val logged = filter.filter(
            "POST /api?token=t1&x=1&client_secret=s1 {\"access_token\": \"a\\\"1\", \"form_sign_sentmsg\":\"f1\", \"n\":\"2\"} Cookie: Mpop=m:1; b=3"
        )

        assertEquals(
            "POST /api?token=***&x=1&client_secret=*** {\"access_token\": \"***\", \"form_sign_sentmsg\":\"***\", \"n\":\"2\"} Cookie: Mpop=***; b=3",
            logged
        )
    }
}
