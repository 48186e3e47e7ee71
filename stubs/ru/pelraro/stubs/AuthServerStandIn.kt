// Stand-in for the outside sign-in services: the OAuth2 providers (Yahoo, Yandex, Outlook: authorize
// page, token endpoint, user info). One HTTP server on 127.0.0.1; every answer is computed from the
// request and the codes and tokens it issued. It takes a free port, named by [host]; the tests hand the
// SDK a context whose address strings name it. Given the mail sign-in service, it joins that service's
// providers, so the mail server's token API knows its tokens.
package ru.pelraro.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import ru.pelraro.standin.SignInStandIn

class AuthServerStandIn(signIn: SignInStandIn? = null) : SignInStandIn.Provider {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val codes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()

    init {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        signIn?.providers?.add(this)
    }

    val host = "127.0.0.1:${server.address.port}"

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = parse(exchange.requestURI.rawQuery)
        val form = if (exchange.requestMethod == "POST") parse(exchange.requestBody.readBytes().decodeToString()) else emptyMap()
        when {
            path.endsWith("/oauth2/authorize") -> authorize(exchange, query)
            path.endsWith("/oauth2/token") -> token(exchange, form)
            path == "/openid/v1/userinfo" -> user(exchange, "Bearer ") { JSONObject().put("email", it).put("sub", it.hashCode()) }
            path == "/info" -> user(exchange, "OAuth ") { JSONObject().put("emails", JSONArray().put(it)).put("id", it.hashCode()) }
            else -> send(exchange, 404, "no such path: $path")
        }
    }

    override fun loginOf(token: String): String? = tokens[token]

    override fun authorizeUrl(name: String): String? = "http://$host/$name/oauth2/authorize".takeIf { name in PROVIDERS }

    /**
     * The provider's sign-in page, answered at once for the login the app passed: a redirect with
     * a new code, or with access_denied when there is no login (Japan accounts are sent to their own
     * provider).
     */
    private fun authorize(exchange: HttpExchange, query: Map<String, String>) {
        val redirect = query["redirect_uri"] ?: return send(exchange, 400, "no redirect_uri")
        val login = query["login"] ?: query["login_hint"] ?: query["username"]
        val location = when {
            login.isNullOrEmpty() -> "$redirect?error=access_denied"
            login.endsWith(".jp") -> "$redirect?error=access_denied&account=yahoo_japan&email=${enc(login)}"
            else -> "$redirect?code=" + UUID.randomUUID().toString().also { codes[it] = login }
        }
        exchange.responseHeaders.add("Location", location)
        send(exchange, 302, "")
    }

    private fun token(exchange: HttpExchange, form: Map<String, String>) {
        val login = form["code"]?.let { codes.remove(it) }
            ?: return send(exchange, 400, JSONObject().put("error", "invalid_grant").put("error_description", "Unknown code").toString())
        send(exchange, 200, JSONObject().put("access_token", issue(login)).put("refresh_token", issue(login))
            .put("expires_in", 3600).put("token_type", "Bearer").toString())
    }

    private fun user(exchange: HttpExchange, scheme: String, info: (String) -> JSONObject) {
        val login = exchange.requestHeaders.getFirst("Authorization")?.removePrefix(scheme)?.let { tokens[it] }
            ?: return send(exchange, 401, JSONObject().put("error", "invalid_token").toString())
        send(exchange, 200, info(login).toString())
    }

    private fun issue(login: String) = UUID.randomUUID().toString().also { tokens[it] = login }

    private fun send(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun parse(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=').let(::dec) to dec(it.substringAfter('=')) }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    private companion object {
        val PROVIDERS = setOf("yahoo", "yandex", "outlook")
    }
}
