package ru.pelraro.portal.app.adapter.di

/**
 * Where an app registers the features it offers, by their type.
 */
interface FeatureRegistrar {
    fun <T : Any> register(type: Class<T>, feature: T)
}
