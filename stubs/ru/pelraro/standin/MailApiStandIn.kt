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
 * address ("pong?id="), the sign-in check of an external address ("api/v1/email/allowed"), a domain's mail
 * hosts, survey answers, the VK counters (by VK token) and the ad banners (standing in for the ad server)
 * need no account; a Google Pay purchase is never paid (a billing stand-in). Its web pages ("page/...": a bill,
 * the payment centre) show the account whose session the "Mpop" cookie holds.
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
        /** Letter id to its sender; thread id to its letters' ids. */
        val senders = mutableMapOf<String, String>()
        /**
         * A letter's header and what its reading shows besides the text: the folder listing lists the letters that
         * have a head, newest first; the message path answers the rest (no head: an inbox letter to nobody).
         */
        class Head(var folder: Long = 0, var subject: String = "", var date: Long = 0, var unread: Boolean = true,
                   var to: List<String> = emptyList(), var cc: List<String> = emptyList(), var newsletter: Boolean = false,
                   var dkim: String? = null, var attachIds: List<String> = emptyList(),
                   var paymentsMeta: String? = null, var plateMeta: String? = null)
        val heads = mutableMapOf<String, Head>()

        /** A letter arrives in [folder]: its text, sender and head, dated after every letter before it. */
        fun deliver(id: String, folder: Long, subject: String, from: String, text: String = "<p>$subject</p>",
                    head: Head.() -> Unit = {}): Head {
            letters[id] = text
            senders[id] = from
            val date = (heads.values.maxOfOrNull { it.date } ?: 1_700_000_000_000L) + 60_000L
            return Head(folder, subject, date).apply(head).also { heads[id] = it }
        }

        val threads = mutableMapOf<String, List<String>>()
        /** "id:text" for each reply sent. */
        val replies = mutableListOf<String>()
        /** Letter id to the smart replies offered for it; to the cloud links of its attachments; to its bills. */
        val smartReplies = mutableMapOf<String, List<String>>()
        val attachLinks = mutableMapOf<String, List<String>>()
        /** Letter id to its inline images: the link its body loads each from, and the image's content id. */
        val inlineAttaches = mutableMapOf<String, List<Pair<String, String>>>()
        val bills = mutableMapOf<String, Int>()
        /** Payment id to the last status the app reported for it; the device tokens registered for payments. */
        val paymentStatuses = mutableMapOf<String, String>()
        val paymentDeviceTokens = mutableListOf<String>()
        /** Money transfer id to whether it is cancelled: a transfer held here is cancelled at the app's request. */
        val moneyTransfers = mutableMapOf<String, Boolean>()
        /** Attach id to its file name and data; cloud folder to the file names saved there. */
        val attaches = mutableMapOf<String, Pair<String, ByteArray>>()
        val cloudFiles = mutableMapOf<String, MutableList<String>>()
        /** A folder; the server counts its unread letters for it. */
        class Folder(val id: Long, val name: String, var parent: Long = -1, val archive: Boolean = false)
        val folders = mutableListOf<Folder>()
        fun unread(folder: Long) = heads.values.count { it.folder == folder && it.unread }
        /** Folder id to the password that opens it (see lockedFolders). */
        val folderPasswords = mutableMapOf<Long, String>()
        /** Filter id to the folder its letters move to. */
        val filters = linkedMapOf<String, Long>()
        var filtersLimit = 100
        /** Survey id to when the account answered it (ms). */
        val surveyAnswerTimes = mutableMapOf<Long, Long>()
        /** From the app's sync: "category:value" of the mail's transaction categories, whether categories are on,
         *  thread id to its meta thread's folder, letter id to when it comes back from snooze (ms). */
        val transactionCategories = mutableSetOf<String>()
        var categoriesEnabled = true
        val metaThreads = mutableMapOf<String, Long>()
        val snoozed = mutableMapOf<String, Long>()
        /** The portal apps whose push settings the app sent, and whether it may show their notifications;
         *  the pushes the app acknowledged; "offline=..." for each app start reported. */
        var portalPushApps = listOf<String>()
        var portalPushEnabled: Boolean? = null
        val ackedPushes = mutableListOf<String>()
        val appStarts = mutableListOf<String>()
    }

    /** Domain to its mail hosts; survey id to its questions (JSON); VK token to its counters; ad slot to its banners. */
    val domainHosts = ConcurrentHashMap<String, List<String>>()
    val surveys = ConcurrentHashMap<Long, String>()
    val vkCounters = ConcurrentHashMap<String, Map<String, Int>>()
    val adBanners = ConcurrentHashMap<String, List<JSONObject>>()
    /** "question:period:answer" for each survey answer received. */
    val surveyAnswers = mutableListOf<String>()

    /** External addresses that may not sign in as they are: "can_migrate" (may move their mail here) or "forbidden". */
    val externalEmails = ConcurrentHashMap<String, String>()

    private val mailboxes = ConcurrentHashMap<String, Mailbox>()
    private val sentLetters = java.util.concurrent.atomic.AtomicInteger()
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
            exchange.requestURI.path.startsWith("/page/") -> answer(exchange, 200, JSONObject().put("account",
                signIn.loginOf(exchange.requestHeaders.getFirst("Cookie")?.split(';')?.map { it.trim() }
                    ?.firstOrNull { it.startsWith("Mpop=") }?.removePrefix("Mpop=")).orEmpty()))
            exchange.requestURI.path == "/api/v1/email/allowed" -> emailAllowed(exchange, params["email"])
            exchange.requestURI.path == "/vk/counters" -> vkCounters[params["access_token"]]
                ?.let { answer(exchange, 200, JSONObject().put(params["filter"].orEmpty(), it[params["filter"]] ?: 0)) }
                ?: answer(exchange, 403, JSONObject().put("error", "token"))
            exchange.requestURI.path == "/api/v1/domain/hosts" -> domainHosts[params["domain"]]
                ?.let { answer(exchange, 200, JSONObject().put("hosts", JSONArray(it))) } ?: error(exchange, "unknown_domain")
            exchange.requestURI.path == "/api/v1/surveys/answer" -> {
                surveyAnswers += "${params["question"]}:${params["period"]}:${params["answer"]}"
                answer(exchange, 200, JSONObject())
            }
            exchange.requestURI.path == "/api/v1/ads/rb" -> {
                val excluded = params["exclude"].orEmpty().split(',').filter { it.isNotEmpty() }
                val types = params["types"]?.split(',')
                answer(exchange, 200, JSONObject().put("slot", params["slot"]).put("banners", JSONArray(adBanners[params["slot"]].orEmpty()
                    .filter { it.optString("id") !in excluded && (types == null || it.optString("type") in types) })))
            }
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
            "api/v1/logout" -> {
                signIn.endSession(exchange.requestHeaders.getFirst("Authorization").removePrefix("OAuth "))
                answer(exchange, 200, JSONObject())
            }
            "api/v1/messages/translate" -> letterAnswer(exchange, mailbox, params["id"]) {
                mailbox.translations["${params["id"]}:${params["lang"]}"]?.let { JSONObject().put("text", it) }
            }
            "api/v1/messages/redirect" -> letterAnswer(exchange, mailbox, params["id"]) {
                JSONObject().put("url", "${baseUrl}web/${mailbox.login}/${params["folder"]}/${params["id"]}")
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
                if (params["field"] == "name") params["value"].orEmpty().split(' ', limit = 2).let {
                    mailbox.firstName = it[0]
                    mailbox.lastName = it.getOrElse(1) { "" }
                }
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
            else -> mailAnswer(exchange, path, mailbox, params)
        }
    }

    private fun ids(params: Map<String, String>, name: String) = params[name].orEmpty().split(',').filter { it.isNotEmpty() }

    /** The paths of letters, folders, filters, attachments, surveys and payments. */
    private fun mailAnswer(exchange: HttpExchange, path: String, mailbox: Mailbox, params: Map<String, String>) {
        val filterList = { JSONObject().put("filters", JSONArray(mailbox.filters.map { (id, folder) -> JSONObject().put("id", id).put("folder", folder) })) }
        when (path) {
            "api/v1/messages/message" -> letterAnswer(exchange, mailbox, params["id"]) { text ->
                val head = mailbox.heads[params["id"]] ?: Mailbox.Head()
                JSONObject().put("id", params["id"]).put("from", mailbox.senders[params["id"]].orEmpty()).put("body", text)
                    .put("subject", head.subject).put("folder", mailbox.heads[params["id"]]?.folder)
                    .put("attach_link_group", if (params["id"] in mailbox.attachLinks) params["id"] else null)
                    .put("inline", JSONArray(mailbox.inlineAttaches[params["id"]].orEmpty().map { (link, cid) -> JSONObject().put("link", link).put("cid", cid) }))
                    .put("to", JSONArray(head.to)).put("cc", JSONArray(head.cc)).put("newsletter", head.newsletter).put("dkim", head.dkim)
                    .put("attaches", JSONArray(head.attachIds.filter { it in mailbox.attaches }.map { id ->
                        JSONObject().put("id", id).put("name", mailbox.attaches.getValue(id).first).put("size", mailbox.attaches.getValue(id).second.size)
                    }))
                    .put("payments_meta", head.paymentsMeta).put("plate_meta", head.plateMeta)
            }
            "api/v1/messages/list" -> {
                val folder = params["folder"]?.toLongOrNull() ?: 0L
                val listed = mailbox.heads.filter { (_, head) -> head.folder == folder }.entries
                    .sortedByDescending { it.value.date }
                answer(exchange, 200, JSONObject().put("total", listed.size).put("messages", JSONArray(listed
                    .drop(params["offset"]?.toIntOrNull() ?: 0).take(params["limit"]?.toIntOrNull() ?: 60).map { (id, head) ->
                        JSONObject().put("id", id).put("folder", head.folder).put("subject", head.subject)
                            .put("from", mailbox.senders[id].orEmpty()).put("date", head.date).put("unread", head.unread)
                            .put("thread", mailbox.threads.entries.firstOrNull { id in it.value }?.key)
                            .put("payments_meta", head.paymentsMeta).put("attach_count", head.attachIds.count { it in mailbox.attaches })
                    })))
            }
            "api/v1/messages/attach_links" -> letterAnswer(exchange, mailbox, params["id"]) {
                mailbox.attachLinks[params["group"]]?.let { JSONObject().put("links", JSONArray(it)) }
            }
            "api/v1/messages/smart_reply" -> letterAnswer(exchange, mailbox, params["id"]) {
                val written = params["text"].orEmpty()
                val offered = mailbox.smartReplies[params["id"]].orEmpty().filter { written.isEmpty() || !written.contains(it, true) }
                JSONObject().put("replies", JSONArray(offered)).put("show", offered.isNotEmpty())
            }
            "api/v1/messages/send" -> send(exchange, mailbox, params)
            "api/v1/messages/reply" -> letterAnswer(exchange, mailbox, params["id"]) {
                mailbox.replies += "${params["id"]}:${params["text"]}"
                JSONObject()
            }
            "api/v1/messages/count" -> answer(exchange, 200, JSONObject().put("total",
                (ids(params, "ids") + ids(params, "threads").flatMap { mailbox.threads[it].orEmpty() }).toSet().size))
            "api/v1/messages/spam" -> {
                // to the spam folder (950, the app's FolderMatcher.SPAM)
                val moved = ids(params, "ids").mapNotNull { mailbox.heads[it] }.onEach { it.folder = 950L }
                answer(exchange, 200, JSONObject().put("moved", moved.size))
            }
            "api/v1/messages/attaches" -> {
                val wanted = ids(params, "ids")
                if (wanted.any { it !in mailbox.attaches }) return error(exchange, "attach_not_found")
                answer(exchange, 200, JSONObject().put("attaches", JSONArray(wanted.map { id ->
                    JSONObject().put("id", id).put("name", mailbox.attaches.getValue(id).first)
                        .put("data", java.util.Base64.getEncoder().encodeToString(mailbox.attaches.getValue(id).second))
                })))
            }
            "api/v1/cloud/upload" -> {
                val data = java.util.Base64.getDecoder().decode(params["data"] ?: return error(exchange, "no_data"))
                if (mailbox.cloudUsed + data.size > mailbox.cloudTotal) return error(exchange, "cloud_is_full")
                mailbox.cloudUsed += data.size
                mailbox.cloudFiles.getOrPut(params["path"].orEmpty()) { mutableListOf() } += params["name"].orEmpty()
                answer(exchange, 200, JSONObject().put("saved", JSONArray(listOf(params["name"]))).put("path", params["path"]))
            }
            "api/v1/cloud/save" -> {
                val wanted = ids(params, "ids")
                if (wanted.any { it !in mailbox.attaches }) return error(exchange, "attach_not_found")
                val size = wanted.sumOf { mailbox.attaches.getValue(it).second.size.toLong() }
                if (mailbox.cloudUsed + size > mailbox.cloudTotal) return error(exchange, "cloud_is_full")
                mailbox.cloudUsed += size
                val names = wanted.map { mailbox.attaches.getValue(it).first }
                mailbox.cloudFiles.getOrPut(params["path"].orEmpty()) { mutableListOf() } += names
                answer(exchange, 200, JSONObject().put("saved", JSONArray(names)).put("path", params["path"]))
            }
            "api/v1/folders" -> answer(exchange, 200, JSONObject().put("folders", JSONArray(mailbox.folders.map {
                JSONObject().put("id", it.id).put("name", it.name).put("unread", mailbox.unread(it.id)).put("parent", it.parent)
                    .put("archive", it.archive).put("password_protected", it.id in mailbox.folderPasswords)
            })))
            "api/v1/folders/login" -> {
                val folder = params["folder_id"]?.toLongOrNull()
                if (folder == null || mailbox.folderPasswords[folder] != params["password"]) {
                    answer(exchange, 451, JSONObject().put("error", "bad_password"))
                } else {
                    mailbox.lockedFolders -= folder
                    answer(exchange, 200, JSONObject())
                }
            }
            "api/v1/folders/move", "api/v1/folders/mark", "api/v1/messages/transaction_category", "api/v1/threads/meta",
            "api/v1/user/categories", "api/v1/messages/snooze",
            "api/v1/messages/mark", "api/v1/messages/move", "api/v1/messages/delete" -> syncAction(exchange, path, mailbox, JSONObject(params["params"] ?: "{}"))
            "api/v1/filters" -> answer(exchange, 200, filterList())
            "api/v1/filters/check" -> answer(exchange, 200, JSONObject().put("exists", params["move_folder"]?.toLongOrNull() in mailbox.filters.values))
            "api/v1/filters/add" -> {
                val folder = params["move_folder"]?.toLongOrNull() ?: return error(exchange, "no_folder")
                when {
                    folder in mailbox.filters.values -> error(exchange, "filter_exists")
                    mailbox.filters.size >= mailbox.filtersLimit -> error(exchange, "filters_limit")
                    else -> {
                        mailbox.filters["f${mailbox.filters.size + 1}"] = folder
                        answer(exchange, 200, filterList())
                    }
                }
            }
            "api/v1/filters/edit" -> {
                val folder = params["move_folder"]?.toLongOrNull() ?: return error(exchange, "no_folder")
                if (params["id"] !in mailbox.filters) return error(exchange, "no_filter")
                mailbox.filters[params["id"]!!] = folder
                answer(exchange, 200, filterList())
            }
            "api/v1/user/meta_threads" -> {
                mailbox.metaThreadsEnabled = params["enabled"] == "true"
                params["folders"]?.let { folders ->
                    mailbox.metaThreadFolders.clear()
                    mailbox.metaThreadFolders += folders.split(',').filter { it.isNotEmpty() }
                }
                answer(exchange, 200, JSONObject())
            }
            "api/v1/surveys/survey" -> surveys[params["id"]?.toLongOrNull()]
                ?.let { answer(exchange, 200, JSONObject().put("survey", JSONObject(it))) } ?: answer(exchange, 404, JSONObject().put("error", "no_survey"))
            "api/v1/surveys/answer_time" -> answer(exchange, 200, JSONObject().put("times", JSONObject().apply {
                ids(params, "ids").forEach { id -> mailbox.surveyAnswerTimes[id.toLongOrNull()]?.let { put(id, it) } }
            }))
            "api/v1/payments/attaches/refresh" -> letterAnswer(exchange, mailbox, params["id"]) {
                JSONObject().put("bills", mailbox.bills[params["id"]] ?: 0)
            }
            "api/v1/payments/status" -> {
                mailbox.paymentStatuses[params["payment_id"].orEmpty()] = params["status"].orEmpty()
                answer(exchange, 200, JSONObject())
            }
            "api/v1/payments/transfers/cancel" -> params["id"]?.takeIf { it in mailbox.moneyTransfers }
                ?.let { mailbox.moneyTransfers[it] = true; answer(exchange, 200, JSONObject()) } ?: error(exchange, "no_transfer")
            "api/v1/payments/device_token" -> {
                mailbox.paymentDeviceTokens += params["token"].orEmpty()
                answer(exchange, 200, JSONObject())
            }
            "api/v1/push/portal_apps" -> {
                mailbox.portalPushApps = params["apps"].orEmpty().split(',').filter { it.isNotEmpty() }
                mailbox.portalPushEnabled = params["enabled"]?.toBoolean()
                answer(exchange, 200, JSONObject())
            }
            "api/v1/push/ack" -> params["push_id"]?.let { mailbox.ackedPushes += it; answer(exchange, 200, JSONObject()) }
                ?: error(exchange, "no_push_id")
            "api/v1/stat/app_start" -> {
                mailbox.appStarts += "offline=${params["offline"]}"
                answer(exchange, 200, JSONObject())
            }
            // a billing stand-in: a purchase is never paid
            "api/v1/payments/google" -> answer(exchange, 402, JSONObject().put("error", "not_paid"))
            else -> answer(exchange, 404, JSONObject().put("error", "no such path: $path"))
        }
    }

    /**
     * Stores a letter that [mailbox]'s account sent, as the request gives it, under one new id: in the sender's Sent
     * folder (500000, the app's FolderMatcher.SENT) and in the inbox of each addressee held here, with its subject,
     * addressees, inline images, files (attaches of the letter) and cloud files (its attach links). A letter without an
     * addressee, or with one that is no address (a name and a domain around one '@'), is refused.
     */
    private fun send(exchange: HttpExchange, mailbox: Mailbox, params: Map<String, String>) {
        val to = params["to"].orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (to.isEmpty()) return error(exchange, "no_recipient")
        if (!to.all { Regex("[^@\\s]+@[^@\\s]+").matches(it) }) return error(exchange, "bad_recipient")
        val id = "s${sentLetters.incrementAndGet()}"
        val inline = JSONArray(params["inline"] ?: "[]").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        val (cloud, files) = JSONArray(params["attaches"] ?: "[]").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .partition { it.has("cloud_id") }
        // a forward's files: the attachments of the letter it forwards (its "linked") that it names
        val forwarded = params["linked_attaches"].orEmpty().split('\n').toSet().let { names ->
            mailbox.heads[params["linked"]]?.attachIds.orEmpty().mapNotNull { mailbox.attaches[it] }.filter { it.first in names }
        }
        (listOf(mailbox to 500000L) + to.mapNotNull { mailboxes[it] }.map { it to 0L }).forEach { (box, folder) ->
            box.deliver(id, folder, params["subject"].orEmpty(), mailbox.login, params["body"].orEmpty()) {
                this.to = to
                attachIds = (files.map { it.getString("name") to java.util.Base64.getDecoder().decode(it.getString("data")) } + forwarded)
                    .mapIndexed { i, file -> "$id.$i".also { box.attaches[it] = file } }
            }
            box.inlineAttaches[id] = inline.map { it.getString("link") to it.getString("cid") }
            if (cloud.isNotEmpty()) box.attachLinks[id] = cloud.map { "${baseUrl}cloud/${it.getString("cloud_id").trimStart('/')}" }
        }
        answer(exchange, 200, JSONObject().put("id", id))
    }

    /** Applies a change made in the app, sent by its sync with the change's params as JSON. */
    private fun syncAction(exchange: HttpExchange, path: String, mailbox: Mailbox, change: JSONObject) {
        val ids = change.optJSONArray("folderIds") ?: JSONArray()
        val folders = (0 until ids.length()).map { i -> mailbox.folders.firstOrNull { it.id == ids.getLong(i) } ?: return error(exchange, "no_folder") }
        val add = change.optBoolean("addAction")
        when (path) {
            "api/v1/folders/move" -> folders.forEach { it.parent = change.getLong("toFolderId") }
            "api/v1/folders/mark" -> if (change.getString("operation") == "UNREAD_UNSET")
                mailbox.heads.values.filter { head -> folders.any { it.id == head.folder } }.forEach { it.unread = false }
            "api/v1/messages/transaction_category" -> "${change.getString("category")}:${change.optString("value")}"
                .let { if (add) mailbox.transactionCategories += it else mailbox.transactionCategories -= it }
            "api/v1/threads/meta" -> if (add) mailbox.metaThreads[change.getString("threadsId")] = change.getLong("toFolderId")
                else mailbox.metaThreads -= change.getString("threadsId")
            "api/v1/user/categories" -> mailbox.categoriesEnabled = add
            "api/v1/messages/mark" -> letterIds(change).forEach { mailbox.heads[it]?.unread = change.getBoolean("unread") }
            "api/v1/messages/move" -> letterIds(change).forEach { mailbox.heads[it]?.folder = change.getLong("toFolderId") }
            "api/v1/messages/delete" -> letterIds(change).forEach { mailbox.heads -= it; mailbox.letters -= it }
            else -> if (change.getBoolean("remove")) mailbox.snoozed -= change.getString("mailId")
                else mailbox.snoozed[change.getString("mailId")] = change.getLong("snoozeTime")
        }
        answer(exchange, 200, JSONObject())
    }

    private fun letterIds(change: JSONObject) = change.getJSONArray("ids").let { ids -> (0 until ids.length()).map { ids.getString(it) } }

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
