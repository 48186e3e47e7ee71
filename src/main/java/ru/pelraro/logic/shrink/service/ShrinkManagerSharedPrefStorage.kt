/*
 * Implements ShrinkManagerStorage over the given SharedPreferences and Resources, adding no
 * members of its own.
 */
package ru.pelraro.logic.shrink.service

import android.content.SharedPreferences
import android.content.res.Resources

class ShrinkManagerSharedPrefStorage(
    private val prefs: SharedPreferences,
    private val res: Resources,
) : ShrinkManagerStorage
