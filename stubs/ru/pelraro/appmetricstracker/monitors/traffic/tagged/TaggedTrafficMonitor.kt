// Stand-in for the maker's app-metrics library (outside code): counts the bytes of the requests that
// carry a TrafficTag, by tag name, until the session takes them.
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import okhttp3.Interceptor

/** The traffic group and name of a request (a request tag, or an annotation on a Retrofit method). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TrafficTag(val group: String, val name: String)

class TaggedTrafficMonitor {
    private val traffic = HashMap<String, Long>()

    fun createInterceptor(name: String): Interceptor = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        request.tag(TrafficTag::class.java)?.let { tag ->
            val bytes = (request.body?.contentLength() ?: 0).coerceAtLeast(0) +
                (response.body?.contentLength() ?: 0).coerceAtLeast(0)
            synchronized(traffic) { traffic.merge(tag.name, bytes, Long::plus) }
        }
        response
    }

    fun takeTraffic(): Map<String, Long> = synchronized(traffic) { HashMap(traffic).also { traffic.clear() } }
}
