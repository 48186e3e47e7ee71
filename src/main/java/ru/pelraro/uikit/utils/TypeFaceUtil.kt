package ru.pelraro.uikit.utils

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

/**
 * Typefaces from the app's font assets, each loaded once.
 */
object TypeFaceUtil {

    private val typefaces = ConcurrentHashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, assetPath: String): Typeface? =
        typefaces.getOrPut(assetPath) { Typeface.createFromAsset(context.assets, assetPath) }
}
