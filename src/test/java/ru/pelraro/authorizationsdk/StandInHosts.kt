package ru.pelraro.authorizationsdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/**
 * The app's context with the authorization SDK's server addresses (the ".invalid" hosts of the string
 * resources) pointed at the stand-in's [host], or at the one [hosts] names for the resource's host
 * ("auth.invalid", the sign-in host, to the sign-in stand-in).
 */
class StandInHosts(base: Context, private val host: String, private val hosts: Map<String, String> = emptyMap()) : ContextWrapper(base) {

    @Suppress("DEPRECATION")
    private val resources = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
        override fun getString(id: Int): String = super.getString(id).replace(Regex("[a-z-]+\\.invalid")) { hosts[it.value] ?: host }
    }

    override fun getResources(): Resources = resources
}
