package ru.pelraro.standin

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the ad servers' statistic pixels: an HTTP server on 127.0.0.1 that records each pixel called (its path)
 * and answers 200, or 503 while [isDown].
 */
class AdPixelStandIn : AutoCloseable {

    val hits: MutableList<String> = CopyOnWriteArrayList()

    @Volatile
    var isDown = false

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits += exchange.requestURI.path.removePrefix("/")
            exchange.sendResponseHeaders(if (isDown) 503 else 200, -1)
            exchange.close()
        }
        start()
    }

    /** The address of the pixel [name]. */
    fun pixel(name: String) = "http://127.0.0.1:${server.address.port}/$name"

    override fun close() = server.stop(0)
}
