package ru.pelraro.network.request

import android.net.Uri
import org.apache.http.NameValuePair

/**
 * Splits a request's params into the ones allowed in the URL query and the ones sent in the body.
 */
interface FilteredParamsProvider {
    fun filterQueryParams(uriBuilder: Uri.Builder, login: String?)
    fun provideGetParams(login: String?): List<NameValuePair>
    fun providePostParams(): List<NameValuePair>
}
