package ru.pelraro.march.di

import android.content.Context
import kotlin.reflect.KClass

/**
 * The application's store of DI components, keyed by the component's interface.
 */
class Components private constructor() {

    private val components = HashMap<KClass<*>, Any>()

    fun <T : Any> register(key: KClass<T>, value: T) {
        synchronized(components) { components[key] = value }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: KClass<T>): T =
        synchronized(components) { components[key] } as? T ?: error("Component ${key.simpleName} is not registered")

    companion object {
        private val instance = Components()

        // One store for the process; the context only marks where it is asked from.
        fun from(context: Context): Components = instance
    }
}
