package ru.pelraro.util

import okhttp3.Interceptor

/**
 * The interceptors that the network services' clients get.
 */
interface NetworkServiceInterceptorsHolder {
    fun addInterceptor(interceptor: Interceptor)
}
