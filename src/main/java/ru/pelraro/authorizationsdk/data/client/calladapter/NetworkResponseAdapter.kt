/*
 * Retrofit CallAdapter that reports S as the type to convert a success body to and wraps each
 * Call<S> in a NetworkResponseCall, which reports every outcome as a NetResponse built with the
 * given error-body converter.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse

class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<NetResponse<S, E>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<S>): Call<NetResponse<S, E>> {
        return NetworkResponseCall(call, errorBodyConverter)
    }
}
