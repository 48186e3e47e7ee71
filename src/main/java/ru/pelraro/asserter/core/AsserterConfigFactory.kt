package ru.pelraro.asserter.core

/**
 * Makes the configuration of the asserter of a named part of the app.
 */
fun interface AsserterConfigFactory {

    fun createConfig(name: String): AsserterConfiguration
}
