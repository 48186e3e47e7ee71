package ru.pelraro.utils

import android.net.Uri

/**
 * The decoded query parameters by name, in URL order; a repeated name keeps its first value.
 */
fun Uri.queryParamsMap(): Map<String, String?> = queryParameterNames.associateWith { getQueryParameter(it) }
