/*
 * Converts dp to whole pixels by the screen density, truncating: 3 dp at density 2.625 is 7.875,
 * which becomes 7.
 */
package ru.pelraro.authorizesdk.util.extensions

import android.content.Context
import android.util.TypedValue

fun Int.toPixels(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics).toInt()
