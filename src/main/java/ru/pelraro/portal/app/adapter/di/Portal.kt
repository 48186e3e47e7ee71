package ru.pelraro.portal.app.adapter.di

/**
 * The portal's registries.
 */
object Portal {

    private val featureRegistry = FeatureRegistry()

    @JvmStatic
    fun featureRegistry(): FeatureRegistry = featureRegistry

    /**
     * The features that the portal's apps register, by their type.
     */
    class FeatureRegistry {
        private val features = java.util.concurrent.ConcurrentHashMap<Class<*>, Any>()

        fun <T : Any> register(type: Class<T>, feature: T) {
            features[type] = feature
        }

        fun <T : Any> getFeature(type: Class<T>): T? = features[type]?.let(type::cast)
    }
}
