/*
 * Looks up string resources behind an interface, with an implementation that reads them from a
 * context.
 */
package ru.pelraro.android_utils.wrapper

import android.content.Context
import androidx.annotation.StringRes

interface Resources {
    fun getString(@StringRes id: Int): String
}

class ContextResources(private val context: Context) : Resources {
    override fun getString(@StringRes id: Int): String = context.getString(id)
}
