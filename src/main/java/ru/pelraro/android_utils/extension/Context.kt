/*
 * Finds the activity behind a chain of wrapping contexts, and lists a URI's query parameters as
 * name-value pairs, one per value, so a=1&a=2 gives two pairs.
 */
package ru.pelraro.android_utils.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri

fun Context.findActivity(): Activity? {
    var current: Context? = this
    // Stops with null at the first base context that wraps nothing.
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/**
 * The configuration's first locale as "language_COUNTRY", e.g. "en_US".
 */
val Context.localeString: String
    get() = resources.configuration.locales[0].toString()

fun Uri.queryParameterPairs(): List<Pair<String?, String?>> =
    queryParameterNames.flatMap { name -> getQueryParameters(name).map { name to it } }
