package ru.pelraro.dynamicfeature

import android.content.Context

/**
 * The app's dynamic features (installed on demand), for the app [context].
 */
class DynamicFeatureRepository private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun from(context: Context) = DynamicFeatureRepository(context.applicationContext)
    }
}
