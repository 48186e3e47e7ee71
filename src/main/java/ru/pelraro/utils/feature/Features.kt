package ru.pelraro.utils.feature

import ru.pelraro.portal.app.adapter.di.Portal

/** The app's optional features (dynamic modules), looked up by type among the portal's features. */
object Features {
    @JvmStatic
    fun getProvider(): Provider = Provider

    object Provider {
        fun <T : Any> provideOptional(type: Class<T>): T? = Portal.featureRegistry().getFeature(type)
    }
}
