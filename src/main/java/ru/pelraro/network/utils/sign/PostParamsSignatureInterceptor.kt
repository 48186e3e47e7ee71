package ru.pelraro.network.utils.sign

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs a form POST: adds "sig", the MD5 of its fields sorted by name as name=value.
 */
class PostParamsSignatureInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body as? FormBody ?: return chain.proceed(request)
        val fields = (0 until body.size).map { body.name(it) to body.value(it) }
        val signed = FormBody.Builder().apply {
            fields.forEach { (name, value) -> add(name, value) }
            add("sig", MD5.hash(fields.sortedBy { it.first }.joinToString("") { "${it.first}=${it.second}" }))
        }.build()
        return chain.proceed(request.newBuilder().method(request.method, signed).build())
    }
}
