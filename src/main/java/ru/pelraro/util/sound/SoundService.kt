/*
 * Each from() call builds a new service holding the application context, not the caller's.
 */
package ru.pelraro.util.sound

import android.content.Context

/**
 * Plays the app's sounds.
 */
class SoundService private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun from(context: Context): SoundService = SoundService(context.applicationContext)
    }
}
