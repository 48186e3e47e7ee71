package ru.pelraro.network.utils.client.platform

import android.content.Context
import org.apache.http.message.BasicNameValuePair
import ru.pelraro.network.request.NecessaryParamsProvider as FilteredNecessaryParamsProvider

/**
 * The platform params as maps, split by [FilteredNecessaryParamsProvider]: the allowed names and
 * the login's requester go to the query, the rest to the body.
 */
class NecessaryParamsProvider(params: List<Pair<String?, String?>>) {

    private val provider = FilteredNecessaryParamsProvider(params.map { BasicNameValuePair(it.first, it.second) })

    constructor(context: Context, platformParams: PlatformParams) :
        this(platformParams.collectParams(context).map { it.first to it.second.toString() })

    fun getQueryParams(login: String?): Map<String, String> =
        provider.provideGetParams(login).associate { it.name to it.value }

    fun getBodyParams(): Map<String, String> = provider.providePostParams().associate { it.name to it.value }
}
