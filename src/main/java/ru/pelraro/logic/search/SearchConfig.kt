package ru.pelraro.logic.search

import android.content.Context

/**
 * The search settings of the app [context].
 */
class SearchConfig private constructor(private val context: Context) {

    /** Whether the mail search is on (the "search_enabled" setting; on unless turned off). */
    fun isEnabled(): Boolean =
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("search_enabled", true)

    companion object {
        @JvmStatic
        fun get(context: Context) = SearchConfig(context.applicationContext)
    }
}
