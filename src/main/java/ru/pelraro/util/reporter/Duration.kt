package ru.pelraro.util.reporter

import android.content.Context

/** How long a short message stays on screen, in ms. */
object SHORT {
    fun getDuration(context: Context): Int = 1500
}

/** How long a long message stays on screen, in ms. */
object LONG {
    fun getDuration(context: Context): Int = 2750
}
