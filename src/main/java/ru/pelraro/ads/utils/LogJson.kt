package ru.pelraro.ads.utils

import org.json.JSONObject
import ru.pelraro.util.log.Logger

/** Logs an ad server answer, indented when [pretty] and it is a JSON object. */
fun logJson(logger: Logger, json: String, pretty: Boolean) {
    logger.d(if (pretty) runCatching { JSONObject(json).toString(2) }.getOrDefault(json) else json)
}
