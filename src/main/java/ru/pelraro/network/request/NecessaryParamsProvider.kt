/*
 * Splits request parameters into a query part, whose names are in an allowed list, and a body part
 * that holds the rest, and adds a CRC32 "requester" derived from the login when none is given. The
 * split is done once in init and then shared by provideGetParams and providePostParams.
 * filterQueryParams instead rewrites a Uri.Builder in place, using the same allowed names. The
 * secondary constructor merges the Uri's non-empty query params into the input and always widens
 * the allowed names with the defaults.
 */
package ru.pelraro.network.request

import android.net.Uri
import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair
import ru.pelraro.utils.queryParamsMap
import java.util.zip.CRC32
import kotlin.jvm.JvmOverloads

/*
 Provider of required parameters.
 Picks only ones enabled by allowedGetParams, passes the rest as body
 */
class NecessaryParamsProvider @JvmOverloads constructor(
    requestGetParams: Collection<NameValuePair>,
    private val allowedGetParams: Collection<String> = DEFAULT_ALLOWED_PARAMS
) : FilteredParamsProvider {

    /**
     * First holds params whose name is allowed, second holds the rest; both keep input order, and
     * duplicate names stay duplicated.
     */
    private val splitParams: Pair<List<NameValuePair>, List<NameValuePair>>

    /**
     * Uri params with null or empty values are dropped before the merge, and a param present in
     * both requestGetParams and the Uri is kept twice.
     */
    constructor(
        requestGetParams: Collection<NameValuePair>,
        requestUri: Uri,
        allowedGetParams: Collection<String>
    ) : this(requestGetParams + requestUri.nonEmptyParams(), allowedGetParams + DEFAULT_ALLOWED_PARAMS)

    init {
        val filtered = ArrayList<NameValuePair>()
        val rest = ArrayList<NameValuePair>()
        // Each param lands on exactly one side, and name matching is exact and case-sensitive.
        for (param in requestGetParams) {
            if (allowedGetParams.contains(param.name)) {
                filtered.add(param)
            } else {
                rest.add(param)
            }
        }

        splitParams = filtered to rest
    }

    /**
     * Hashes the login's UTF-8 bytes and returns the unsigned 32-bit CRC as a decimal string, so
     * the result ranges from 0 to 4294967295.
     */
    private fun computeEmailCrc(email: String): String {
        val crc = CRC32()
        crc.update(email.toByteArray())
        return crc.value.toString()
    }

    override fun filterQueryParams(uriBuilder: Uri.Builder, login: String?) {
        val builtUri = uriBuilder.build()
        // A key repeated in the query comes back only once, since a map holds one value per key.
        val allParams = builtUri.queryParamsMap().filterKeys { key -> allowedGetParams.contains(key) }
        // Clearing and re-appending drops every disallowed key while keeping the allowed ones.
        uriBuilder.clearQuery()
        for ((key, value) in allParams) {
            uriBuilder.appendQueryParameter(key, value)
        }

        if (!allParams.containsKey("requester") && !login.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("requester", computeEmailCrc(login))
        }
    }

    override fun provideGetParams(login: String?): List<NameValuePair> {
        // As in filterQueryParams, an allowed requester already given wins; null and empty logins
        // give no requester param.
        val crcRequester = if (!login.isNullOrEmpty() && splitParams.first.none { it.name == "requester" }) {
            listOf(BasicNameValuePair("requester", computeEmailCrc(login!!)))
        } else {
            emptyList()
        }

        // Allowed params come first, followed by the computed requester if there is one.
        return splitParams.first + crcRequester
    }

    override fun providePostParams(): List<NameValuePair> {
        return splitParams.second
    }

    private companion object {

        /**
         * The secondary constructor adds these to the caller's names; they are used alone only
         * when the primary constructor gets no second argument.
         */
        private val DEFAULT_ALLOWED_PARAMS = listOf("mp", "mmp", "current", "ver", "reqmode", "act_mode", "requester")

        private fun Uri.nonEmptyParams(): List<NameValuePair> {
            return queryParamsMap()
                .filter { entry -> !entry.value.isNullOrEmpty() }
                .map { BasicNameValuePair(it.key, it.value) }
        }
    }
}
