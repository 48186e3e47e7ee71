package ru.pelraro.kit.network.tools.interceptors

import okhttp3.Interceptor

/**
 * Stand-in for the portal kit's network tools (outside code): the factory of the interceptors
 * that the kit's and the app's HTTP clients run, one per client [name].
 */
interface NetworkInterceptorFactory {
    fun createInterceptor(name: String): Interceptor
}
