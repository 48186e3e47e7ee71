package ru.pelraro.util.shared_prefs

import android.content.Context
import com.google.gson.Gson

/**
 * Stores objects in the [context]'s preferences as JSON written by [gson].
 */
class SharedPreferencesProviderImpl(private val context: Context, private val gson: Gson) : SharedPreferencesProvider
