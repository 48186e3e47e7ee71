package ru.pelraro.standin

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the CDN that serves offline bundles: an HTTP server on 127.0.0.1 that answers GET with
 * the bytes published under the request path, and 404 for any other path.
 */
class CdnStandIn : AutoCloseable {

    private val files = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = files[exchange.requestURI.path]
            exchange.sendResponseHeaders(if (body == null) 404 else 200, if (body == null) -1 else body.size.toLong())
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    /** Publishes bytes under path and returns their address. */
    fun publish(path: String, bytes: ByteArray): String {
        files["/$path"] = bytes
        return baseUrl + path
    }

    override fun close() = server.stop(0)
}
