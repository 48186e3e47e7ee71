package ru.pelraro.calendar.parser

import org.json.JSONArray
import ru.pelraro.util.log.Logger

/**
 * Reads a mail's ML plate meta, a JSON array of plates: the first plate that holds an event URI ("uri") is the
 * calendar event to offer.
 */
class MLPlateParser(private val logger: Logger) {

    fun parse(plates: JSONArray): String? {
        for (i in 0 until plates.length()) {
            val uri = plates.optJSONObject(i)?.optString("uri").orEmpty()
            if (uri.isNotEmpty()) {
                return uri
            }
        }
        logger.d("No event URI in ML plate meta")
        return null
    }
}
