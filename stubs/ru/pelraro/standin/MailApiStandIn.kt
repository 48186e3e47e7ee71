package ru.pelraro.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the mail API server: an HTTP server on 127.0.0.1 with in-memory mailboxes that the
 * tests fill. It answers the paths of the app's server commands ({"status": code, "body": {...}}) from
 * the request and the mailbox of the login that the request's token belongs to (see SignInStandIn):
 * 403 for a token it does not know or another login's, 451 for a locked folder. The pings' pong
 * address ("pong?id=") and the sign-in check of an external address ("api/v1/email/allowed") need no account.
 */
class MailApiStandIn(private val signIn: SignInStandIn) : AutoCloseable {

    class Mailbox(val login: String) {
        var firstName = ""
        var lastName = ""
        var birthday = ""
        var phone = ""
        var phoneVerified = false
        var password = ""
        /** "password", or "sms" when sign-in takes a code sent to the verified phone. */
        var authType = "password"
        /** Phone to the last code sent to it by SMS. */
        val sentCodes = mutableMapOf<String, String>()
        internal val regTokens = mutableMapOf<String, String>()
        internal val wrongCodes = mutableMapOf<String, Int>()
        var metaThreadsEnabled = false
        val metaThreadFolders = mutableListOf<String>()
        var cloudTotal = 0L
        var cloudUsed = 0L
        /** Payee id to the fee (in cents) of a payment to it. */
        val payeeFees = mutableMapOf<String, Long>()
        /** Password-protected folders that the session has not opened. */
        val lockedFolders = mutableSetOf<Long>()
        /** The account's settings as the app set them ("newsletters", "privacy_agreement", ...). */
        val settings = mutableMapOf<String, String>()
        var avatar = ByteArray(0)
        /** When the user was last online (ms); null while never. */
        var lastSeen: Long? = null
        /** Letter id to its text. */
        val letters = mutableMapOf<String, String>()
        /** "id:language" to the letter's text in that language. */
        val translations = mutableMapOf<String, String>()
        /** "id:category:other" for each category feedback received. */
        val categoryFeedback = mutableListOf<String>()
        /** The external address whose mail moved to this mailbox. */
        var migratedFrom: String? = null
    }

    /** External addresses that may not sign in as they are: "can_migrate" (may move their mail here) or "forbidden". */
    val externalEmails = ConcurrentHashMap<String, String>()

    private val mailboxes = ConcurrentHashMap<String, Mailbox>()
    /** The ping ids answered at "pong?id=". */
    val pongs = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    fun mailbox(login: String): Mailbox = mailboxes.getOrPut(login) { Mailbox(login) }

    private fun handle(exchange: HttpExchange) {
        val params = SignInStandIn.parseForm(exchange.requestURI.rawQuery) +
            SignInStandIn.parseForm(exchange.requestBody.readBytes().decodeToString())
        val login = signIn.loginOf(exchange.requestHeaders.getFirst("Authorization")?.removePrefix("OAuth "))
        val mailbox = login?.let { mailboxes[it] }
        when {
            exchange.requestURI.path == "/pong" -> {
                pongs += params["id"].orEmpty()
                answer(exchange, 200, JSONObject())
            }
            exchange.requestURI.path == "/api/v1/email/allowed" -> emailAllowed(exchange, params["email"])
            mailbox == null || login != params["email"] -> answer(exchange, 403, JSONObject().put("error", "token"))
            params["folder"]?.toLongOrNull() in mailbox.lockedFolders -> answer(exchange, 451, JSONObject().put("error", "folder"))
            else -> answerFor(exchange, exchange.requestURI.path.removePrefix("/"), mailbox, params)
        }
    }

    private fun answerFor(exchange: HttpExchange, path: String, mailbox: Mailbox, params: Map<String, String>) {
        when (path) {
            "api/v1/user", "api/v2/user" -> answer(exchange, 200, JSONObject().put("email", mailbox.login)
                .put("first_name", mailbox.firstName).put("last_name", mailbox.lastName).put("birthday", mailbox.birthday)
                .put("phone", mailbox.phone).put("phone_verified", mailbox.phoneVerified)
                .put("meta_threads_enabled", mailbox.metaThreadsEnabled).put("meta_thread_folders", JSONArray(mailbox.metaThreadFolders)))
            "api/v1/cloud/space" -> answer(exchange, 200, JSONObject().put("total", mailbox.cloudTotal).put("used", mailbox.cloudUsed))
            "api/v1/payments/check" -> mailbox.payeeFees[params["people_id"]]
                ?.let { answer(exchange, 200, JSONObject().put("fee", it).put("currency", params["currency"])) }
                ?: answer(exchange, 400, JSONObject().put("error", "unknown payee"))
            "api/v1/sessions/terminate" -> {
                signIn.revoke(mailbox.login)
                answer(exchange, 200, JSONObject())
            }
            "api/v1/messages/translate" -> letterAnswer(exchange, mailbox, params["id"]) {
                mailbox.translations["${params["id"]}:${params["lang"]}"]?.let { JSONObject().put("text", it) }
            }
            "api/v1/messages/category/feedback" -> letterAnswer(exchange, mailbox, params["id"]) {
                mailbox.categoryFeedback += "${params["id"]}:${params["category"]}:${params["other"]}"
                JSONObject()
            }
            "api/v1/messages/summarize" -> letterAnswer(exchange, mailbox, params["token"]) { text ->
                // whole sentences up to max symbols; the short form is the first sentence
                val sentences = text.split(Regex("(?<=[.!?])\\s+"))
                val max = params["max"]?.toIntOrNull() ?: Int.MAX_VALUE
                val kept = if (params["short"] == "true") sentences.take(1)
                else sentences.runningReduce { a, b -> "$a $b" }.takeWhile { it.length <= max }.takeLast(1)
                JSONObject().put("summary", kept.lastOrNull() ?: sentences.first().take(max))
            }
            "api/v1/url/sanitize" -> params["url"]?.let { android.net.Uri.parse(it) }?.let { uri ->
                val clean = uri.buildUpon().clearQuery().apply {
                    uri.queryParameterNames.filterNot { it.startsWith("utm_") }
                        .forEach { name -> uri.getQueryParameters(name).forEach { appendQueryParameter(name, it) } }
                }.build()
                answer(exchange, 200, JSONObject().put("url", clean.toString()))
            } ?: answer(exchange, 400, JSONObject().put("error", "no url"))
            "api/v1/user/edit" -> {
                mailbox.settings[params["field"].orEmpty()] = params["value"].orEmpty()
                answer(exchange, 200, JSONObject())
            }
            "api/v1/user/auth_type" -> if (params["type"] == "sms" && !mailbox.phoneVerified) error(exchange, "no_verified_phone")
                else {
                    mailbox.authType = params["type"].orEmpty()
                    answer(exchange, 200, JSONObject())
                }
            "api/v1/user/avatar" -> {
                mailbox.avatar = java.util.Base64.getDecoder().decode(params["avatar"].orEmpty())
                answer(exchange, 200, JSONObject())
            }
            "api/v1/users/last_seen" -> answer(exchange, 200, JSONObject().apply {
                params["emails"].orEmpty().split(',').forEach { email -> mailboxes[email]?.lastSeen?.let { put(email, it) } }
            })
            "api/v1/phone/check" -> sendCode(exchange, mailbox, mailbox.phone.ifEmpty { null } ?: return error(exchange, "no_phone"))
            "api/v1/phone/tokens/send" -> if (params["target"] == "change_phone" && params["phone"] != mailbox.phone) error(exchange, "wrong_phone")
                else sendCode(exchange, mailbox, params["phone"] ?: return error(exchange, "no_phone"))
            "api/v1/phone/change" -> if (params["password"] != mailbox.password) error(exchange, "bad_password")
                else sendCode(exchange, mailbox, params["phone"] ?: return error(exchange, "no_phone"))
            "api/v1/phone/check/confirm", "api/v1/phone/change/confirm" -> {
                val phone = params["phone"].orEmpty()
                val wrong = mailbox.wrongCodes.getOrDefault(phone, 0)
                when {
                    wrong >= 3 -> error(exchange, "attempts_exceeded")
                    mailbox.sentCodes[phone] == null || mailbox.sentCodes[phone] != params["code"] -> {
                        mailbox.wrongCodes[phone] = wrong + 1
                        error(exchange, "bad_code")
                    }
                    path.startsWith("api/v1/phone/check") -> answer(exchange, 200, JSONObject().put("reg_number", mailbox.regTokens[phone]))
                    else -> {
                        mailbox.phone = phone
                        mailbox.phoneVerified = true
                        answer(exchange, 200, JSONObject().put("new_phone", phone))
                    }
                }
            }
            else -> answer(exchange, 404, JSONObject().put("error", "no such path: $path"))
        }
    }

    private fun emailAllowed(exchange: HttpExchange, email: String?) {
        if (email == null || '@' !in email) return error(exchange, "bad_email")
        val migrated = mailboxes.values.firstOrNull { it.migratedFrom == email }
        val state = if (migrated != null) "migrant" else externalEmails[email] ?: "allowed"
        answer(exchange, 200, JSONObject().put("state", state).put("email", migrated?.login))
    }

    private fun sendCode(exchange: HttpExchange, mailbox: Mailbox, phone: String) {
        mailbox.sentCodes[phone] = (100000..999999).random().toString()
        mailbox.wrongCodes.remove(phone)
        val token = java.util.UUID.randomUUID().toString().also { mailbox.regTokens[phone] = it }
        answer(exchange, 200, JSONObject().put("reg_token_id", token).put("code_length", 6).put("code_wait", 60))
    }

    private fun error(exchange: HttpExchange, name: String) = answer(exchange, 400, JSONObject().put("error", name))

    /** Answers for a letter of the mailbox; no_msg for one it does not hold, 404 when the answer is null. */
    private fun letterAnswer(exchange: HttpExchange, mailbox: Mailbox, id: String?, body: (String) -> JSONObject?) {
        val text = mailbox.letters[id] ?: return answer(exchange, 404, JSONObject().put("error", "no_msg"))
        body(text)?.let { answer(exchange, 200, it) } ?: answer(exchange, 404, JSONObject().put("error", "not found"))
    }

    private fun answer(exchange: HttpExchange, status: Int, body: JSONObject) {
        val bytes = JSONObject().put("status", status).put("body", body).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
