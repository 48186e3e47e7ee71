package ru.pelraro.portal.app.adapter.di

import ru.pelraro.kit.routing.Router
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.Logger

/**
 * The portal's registries.
 */
object Portal {

    private val featureRegistry = FeatureRegistry()

    @JvmStatic
    fun featureRegistry(): FeatureRegistry = featureRegistry

    private val appRegistries = java.util.concurrent.ConcurrentHashMap<String, FeatureRegistry>()

    /** The features registered for the app [appId] alone (its web settings, ...). */
    operator fun get(appId: String): FeatureRegistry = appRegistries.getOrPut(appId) { FeatureRegistry() }

    /** The features of the scope [name]: "PortalApp" is the portal's own, the others an app's. */
    @JvmStatic
    fun getScope(name: String): FeatureRegistry = if (name == "PortalApp") featureRegistry else get(name)

    @JvmStatic
    fun getLogger(tag: String): Logger = Log.getLog(tag)

    /** The router that the portal registered among its features. */
    @JvmStatic
    fun getRouter(): Router = checkNotNull(featureRegistry.getFeature(Router::class.java)) { "No portal router" }

    /**
     * The features that the portal's apps register, by their type.
     */
    class FeatureRegistry : FeatureRegistrar {
        private val features = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

        override fun <T : Any> register(type: Class<T>, feature: T) {
            features[type] = feature
        }

        fun <T : Any> getFeature(type: Class<T>): T? = features[type]?.let(type::cast)

        fun <T : Any> get(type: Class<T>): T? = getFeature(type)
    }
}
