package ru.pelraro.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * Stand-in for the mail sign-in service: issues an account's access and refresh tokens, answers the
 * token endpoint (POST oauth/token: a refresh token it issued, an account's password, a code its pages
 * gave), refuses any other, and tells the mail API stand-in whose an access token is. It serves the
 * sign-in pages that the SDK shows in a WebView (captcha, one-time code, second step), each ending in a
 * link that the SDK's web client maps ("ru.pelraro://mobile-auth/success?...", ".../fail",
 * "internal-api://switch-state?state=password", "internal-api://close"), and the mail server's token
 * API for external accounts (a provider's token for the login it names gives the mailbox's tokens).
 */
class SignInStandIn : AutoCloseable {

    /** A mailbox that signs in by password; [captcha] and [secondStep] ask for more first. */
    class Account(val password: String) {
        var captcha = false
        var secondStep = false
    }

    /** An outside sign-in provider as the mail server knows it. */
    interface Provider {
        /** Whose the provider's access token (or sign-in code) is; null for one it did not issue. */
        fun loginOf(token: String): String?

        /** The provider's sign-in page for [name] ("yahoo"), or null when it is not that provider. */
        fun authorizeUrl(name: String): String?
    }

    val accounts = ConcurrentHashMap<String, Account>()
    val providers = CopyOnWriteArrayList<Provider>()
    /** Login to the last code its pages sent (one-time code, second step). */
    val sentCodes = ConcurrentHashMap<String, String>()

    private val accessTokens = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** An access token to the refresh token issued with it. */
    private val sessions = ConcurrentHashMap<String, String>()
    /** Codes of the pages' success links, open captchas and solved ones, second-step sessions: each to its login. */
    private val authCodes = ConcurrentHashMap<String, String>()
    private val captchas = ConcurrentHashMap<String, String>()
    private val solvedCaptchas = ConcurrentHashMap<String, String>()
    private val secondStepSessions = ConcurrentHashMap<String, String>()
    private val wrongCodes = ConcurrentHashMap<String, Int>()
    /** Google's server auth codes (see [googleCode]), each to its login. */
    private val googleCodes = ConcurrentHashMap<String, String>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    val host = "127.0.0.1:${server.address.port}"
    val baseUrl = "http://$host/"

    fun account(login: String, password: String): Account = Account(password).also { accounts[login] = it }

    /** Signs the login in: a new access and refresh token. */
    fun issue(login: String): Pair<String, String> {
        val access = UUID.randomUUID().toString().also { accessTokens[it] = login }
        return access to UUID.randomUUID().toString().also { refreshTokens[it] = login; sessions[access] = it }
    }

    /**
     * A Google account the mail server knows: the server auth code that Google's sign-in on the device hands the
     * app for [login] (for the app's server client id), which the token API takes once for that login.
     */
    fun googleCode(login: String): String = UUID.randomUUID().toString().also { googleCodes[it] = login }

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

    private fun handle(exchange: HttpExchange) {
        val query = parseForm(exchange.requestURI.rawQuery)
        val form = parseForm(exchange.requestBody.readBytes().decodeToString())
        val path = exchange.requestURI.path
        when {
            path == "/oauth/token" -> token(exchange, form)
            path == "/captcha" -> captchaPage(exchange, query["token"]?.takeIf { captchas.containsKey(it) }, null)
            path == "/captcha/check" -> checkCaptcha(exchange, query)
            path == "/onetimecode" -> oneTimeCodePage(exchange, query["login"].orEmpty(), query["attempts"], send = true, error = null)
            path == "/onetimecode/check" -> checkOneTimeCode(exchange, query)
            path == "/secondstep" -> startSecondStep(exchange, form)
            path == "/secondstep/check" -> checkSecondStep(exchange, query)
            path.endsWith("/oauth2_yahoo_token") -> yahooAuthorizeUrl(exchange, query)
            path.contains("oauth2_") && path.endsWith("_callback") -> externalCredentials(exchange, query + form)
            else -> send(exchange, 404, "text/plain", "no such path: $path")
        }
    }

    private fun token(exchange: HttpExchange, form: Map<String, String>) {
        val (code, answer) = when (form["grant_type"]) {
            "refresh_token" -> form["refresh_token"]?.let { refreshTokens.remove(it) }.tokensOr()
            "authorization_code" -> form["code"]?.let { authCodes.remove(it) }.tokensOr()
            "password" -> passwordGrant(form)
            else -> 400 to JSONObject().put("error", "unsupported_grant_type")
        }
        send(exchange, code, "application/json", answer.toString())
    }

    private fun String?.tokensOr(): Pair<Int, JSONObject> = if (this == null) 400 to JSONObject().put("error", "invalid_grant")
    else issue(this).let { (access, refresh) -> 200 to JSONObject().put("access_token", access).put("refresh_token", refresh) }

    /** The account's password; then a solved captcha where it asks for one; then its second step, where it has one. */
    private fun passwordGrant(form: Map<String, String>): Pair<Int, JSONObject> {
        val login = form["username"].orEmpty()
        val account = accounts[login]?.takeIf { it.password == form["password"] } ?: return null.tokensOr()
        return when {
            account.captcha && form["captcha"]?.let { solvedCaptchas.remove(it) } != login -> {
                val captcha = UUID.randomUUID().toString().also { captchas[it] = login }
                400 to JSONObject().put("error", "need_captcha").put("captcha_token", captcha)
            }
            account.secondStep -> 400 to JSONObject().put("error", "need_second_step")
            else -> login.tokensOr()
        }
    }

    /** The characters the captcha of [token] shows. */
    private fun characters(token: String) = token.filter { it.isLetterOrDigit() }.take(5).uppercase()

    private fun captchaPage(exchange: HttpExchange, token: String?, error: String?) {
        if (token == null) return page(exchange, "Captcha", "<p>This captcha has expired.</p><a href=\"internal-api://close\">Close</a>")
        page(exchange, "Captcha", "${error.orEmpty()}<p>Type the characters: ${characters(token)}</p>" +
            form("/captcha/check", mapOf("token" to token), "answer"))
    }

    private fun checkCaptcha(exchange: HttpExchange, query: Map<String, String>) {
        val token = query["token"]?.takeIf { captchas.containsKey(it) }
        if (token == null || !characters(token).equals(query["answer"].orEmpty().trim(), ignoreCase = true)) {
            return captchaPage(exchange, token, "<p>Wrong characters</p>")
        }
        solvedCaptchas[token] = captchas.remove(token)!!
        redirect(exchange, "ru.pelraro://mobile-auth/success?token=$token")
    }

    /** The one-time code page: a new code goes to the account (see [sentCodes]) each time it opens. */
    private fun oneTimeCodePage(exchange: HttpExchange, login: String, attempts: String?, send: Boolean, error: String?) {
        if (!accounts.containsKey(login)) return page(exchange, "Sign in", "<p>No such mailbox</p><a href=\"internal-api://close\">Close</a>")
        if (send) {
            sentCodes[login] = newCode()
            wrongCodes.remove(login)
        }
        page(exchange, "Sign in", "${error.orEmpty()}<p>A code was sent to the phone of $login</p>" +
            form("/onetimecode/check", mapOf("login" to login, "attempts" to attempts.orEmpty()), "code") +
            "<a href=\"internal-api://switch-state?state=password\">Sign in with password</a>")
    }

    private fun checkOneTimeCode(exchange: HttpExchange, query: Map<String, String>) {
        val login = query["login"].orEmpty()
        checkCode(exchange, login, query["code"], query["attempts"]?.toIntOrNull() ?: 3) {
            oneTimeCodePage(exchange, login, query["attempts"], send = false, error = "<p>Wrong code</p>")
        }
    }

    /** The second step starts from the account's password, posted by the app; its code goes to the account. */
    private fun startSecondStep(exchange: HttpExchange, form: Map<String, String>) {
        val login = form["login"].orEmpty()
        if (accounts[login]?.password != form["password"]) {
            return page(exchange, "Second step", "<p>Wrong password</p><a href=\"ru.pelraro://mobile-auth/fail\">Close</a>")
        }
        val session = UUID.randomUUID().toString().also { secondStepSessions[it] = login }
        sentCodes[login] = newCode()
        wrongCodes.remove(login)
        secondStepPage(exchange, session, login, null)
    }

    private fun secondStepPage(exchange: HttpExchange, session: String, login: String, error: String?) =
        page(exchange, "Second step", "${error.orEmpty()}<p>Enter the code from the app of $login</p>" +
            form("/secondstep/check", mapOf("session" to session), "code") + "<a href=\"internal-api://close\">Cancel</a>")

    private fun checkSecondStep(exchange: HttpExchange, query: Map<String, String>) {
        val session = query["session"].orEmpty()
        val login = secondStepSessions[session] ?: return redirect(exchange, "ru.pelraro://mobile-auth/error")
        checkCode(exchange, login, query["code"], 3) { secondStepPage(exchange, session, login, "<p>Wrong code</p>") }
    }

    /** The code sent to [login]: a success link with a code for the token endpoint; too many wrong ones fail. */
    private fun checkCode(exchange: HttpExchange, login: String, code: String?, attempts: Int, again: () -> Unit) {
        if (code != null && code == sentCodes[login]) {
            sentCodes.remove(login)
            val authCode = UUID.randomUUID().toString().also { authCodes[it] = login }
            return redirect(exchange, "ru.pelraro://mobile-auth/success?code=$authCode")
        }
        val wrong = wrongCodes.merge(login, 1) { a, b -> a + b }!!
        if (wrong >= attempts) redirect(exchange, "ru.pelraro://mobile-auth/fail") else again()
    }

    /** The mail server's answer to the app's Yahoo sign-in: where the provider's page is, for the login and redirect given. */
    private fun yahooAuthorizeUrl(exchange: HttpExchange, query: Map<String, String>) {
        val redirect = query["redirect_uri"]
        val page = providers.firstNotNullOfOrNull { it.authorizeUrl("yahoo") }
        if (redirect.isNullOrEmpty() || query["requester"].isNullOrEmpty() || page == null) {
            return send(exchange, 400, "application/json", JSONObject().put("error", "bad_request").toString())
        }
        exchange.responseHeaders.add("x-auth-uri", "$page?redirect_uri=${URLEncoder.encode(redirect, "UTF-8")}")
        send(exchange, 200, "application/json", "")
    }

    /**
     * The mail server's token API for an external account: the app, known by its X-Mobile-App header,
     * hands in a provider's access token (or sign-in code, or Google's server auth code) of the login it names and
     * gets the mailbox's tokens.
     */
    private fun externalCredentials(exchange: HttpExchange, params: Map<String, String>) {
        val login = params["login"] ?: params["Login"]
        val token = params["access_token"] ?: params["code"]
        if (exchange.requestHeaders.getFirst("X-Mobile-App").isNullOrEmpty() || login.isNullOrEmpty() || token == null ||
            providers.none { it.loginOf(token) == login } && googleCodes.remove(token) != login) {
            return send(exchange, 403, "application/json", JSONObject.quote("No login, token or app header"))
        }
        val (access, refresh) = issue(login)
        send(exchange, 200, "application/json", JSONObject().put("status", "ok")
            .put("oauth", JSONObject().put("access_token", access).put("refresh_token", refresh)).toString())
    }

    private fun newCode() = (100000..999999).random().toString()

    private fun form(action: String, hidden: Map<String, String>, field: String) =
        "<form action=\"$action\" method=\"get\">" +
            hidden.entries.joinToString("") { "<input type=\"hidden\" name=\"${it.key}\" value=\"${it.value}\">" } +
            "<input name=\"$field\"><button type=\"submit\">Next</button></form>"

    private fun page(exchange: HttpExchange, title: String, body: String) =
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>$title</title></head><body>$body</body></html>")

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        send(exchange, 302, "text/plain", "")
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    companion object {
        fun parseForm(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
    }
}
