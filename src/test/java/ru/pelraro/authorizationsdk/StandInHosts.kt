package ru.pelraro.authorizationsdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/**
 * The app's context with the authorization SDK's server addresses (the ".invalid" hosts of the string
 * resources) pointed at the stand-in's [host].
 */
class StandInHosts(base: Context, private val host: String) : ContextWrapper(base) {

    @Suppress("DEPRECATION")
    private val hosts = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
        override fun getString(id: Int): String = super.getString(id).replace(Regex("[a-z-]+\\.invalid"), host)
    }

    override fun getResources(): Resources = hosts
}
