package ru.pelraro.standin

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Stand-in for the mail sign-in service: issues an account's access and refresh tokens, answers the
 * token endpoint (POST oauth/token, grant_type=refresh_token) with a new pair for a refresh token it
 * issued, refuses any other, and tells the mail API stand-in whose an access token is.
 */
class SignInStandIn : AutoCloseable {

    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** An access token to the refresh token issued with it. */
    private val sessions = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/oauth/token") { exchange ->
            val form = parseForm(exchange.requestBody.readBytes().decodeToString())
            val login = form["refresh_token"]?.takeIf { form["grant_type"] == "refresh_token" }?.let { refreshTokens.remove(it) }
            val (code, answer) = if (login == null) 400 to JSONObject().put("error", "invalid_grant")
            else issue(login).let { (access, refresh) -> 200 to JSONObject().put("access_token", access).put("refresh_token", refresh) }
            val bytes = answer.toString().toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    /** Signs the login in: a new access and refresh token. */
    fun issue(login: String): Pair<String, String> {
        val access = UUID.randomUUID().toString().also { accessTokens[it] = login }
        return access to UUID.randomUUID().toString().also { refreshTokens[it] = login; sessions[access] = it }
    }

    /** Signs out the session of the access token: it and its refresh token are no longer good. */
    fun endSession(accessToken: String) {
        accessTokens.remove(accessToken)
        sessions.remove(accessToken)?.let { refreshTokens.remove(it) }
    }

    fun loginOf(accessToken: String?): String? = accessToken?.let { accessTokens[it] }

    /** The access token runs out; its refresh token stays good. */
    fun expire(accessToken: String) {
        accessTokens.remove(accessToken)
    }

    /** Ends every session of the login. */
    fun revoke(login: String) {
        accessTokens.values.removeIf { it == login }
        refreshTokens.values.removeIf { it == login }
    }

    override fun close() = server.stop(0)

    companion object {
        fun parseForm(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
