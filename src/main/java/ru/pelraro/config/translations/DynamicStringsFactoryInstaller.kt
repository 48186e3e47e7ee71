package ru.pelraro.config.translations

import android.app.Activity
import android.view.LayoutInflater

/**
 * Installs the config's translations into a screen's views. The app ships no dynamic strings, so
 * the screen's inflater is left as it is.
 */
object DynamicStringsFactoryInstaller {

    @JvmStatic
    fun install(activity: Activity) {
        LayoutInflater.from(activity)
    }
}
