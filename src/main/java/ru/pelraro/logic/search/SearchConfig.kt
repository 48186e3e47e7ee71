package ru.pelraro.logic.search

import android.content.Context

/**
 * The search settings of the app [context].
 */
class SearchConfig private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun get(context: Context) = SearchConfig(context.applicationContext)
    }
}
