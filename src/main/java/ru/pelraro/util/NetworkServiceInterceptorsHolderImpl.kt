package ru.pelraro.util

import okhttp3.Interceptor

/**
 * Keeps the interceptors in the order they are added.
 */
class NetworkServiceInterceptorsHolderImpl : NetworkServiceInterceptorsHolder {
    private val interceptors = mutableListOf<Interceptor>()

    override fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }
}
