/*
 * Wraps a Retrofit call so that every asynchronous outcome reaches the caller through onResponse
 * as a successful Response holding a NetResponse: Success, ApiError, UnknownError or NetworkError.
 * The caller's onFailure is never called, so errors are read from the NetResponse type instead.
 * Only enqueue is supported, and execute throws. Cancel, request and the executed and canceled
 * flags pass through to the delegate.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse

class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
) : Call<NetResponse<S, E>> {

    /**
     * The body must parse as a JSON object; {"status":"OK"} gives true, while non-JSON text or a
     * missing status gives false.
     */
    private fun isStatusOk(responseStr: String): Boolean {
        return try {
            JSONObject(responseStr).optString("status", "").equals("ok", ignoreCase = true)
        } catch (jex: JSONException) {
            false
        }
    }

    // A body counts as successful if it carries "Ok=1" or a JSON status of "ok"
    private fun isSuccessBody(responseStr: String): Boolean {
        // The substring check runs first, so JSON parsing happens only when Ok=1 is absent.
        return responseStr.contains("Ok=1") || isStatusOk(responseStr)
    }

    /**
     * The wrapping callback converts the delegate's two outcomes into one onResponse call on the
     * caller's callback.
     */
    override fun enqueue(callback: Callback<NetResponse<S, E>>) = delegate.enqueue(object : Callback<S> {

        override fun onResponse(call: Call<S>, response: retrofit2.Response<S>) {
            val headers = response.headers()
            val body = response.body()
            val code = response.code()
            val error = response.errorBody()

            if (response.isSuccessful) {
                // A typed body that was parsed is a success; a raw text body needs either marker,
                // else the 2xx response becomes UnknownError.
                if (body != null && (body !is String || isSuccessBody(body))) {
                    callback.onResponse(this@NetworkResponseCall, retrofit2.Response.success(NetResponse.Success(body, headers)))
                } else {
                    callback.onResponse(this@NetworkResponseCall, retrofit2.Response.success(NetResponse.Error.UnknownError(null, headers)))
                }
            } else {
                // A non-2xx response with no error body, or one whose length is 0, skips
                // conversion; an unknown length of -1 still tries the converter.
                val err = if (error == null || error.contentLength() == 0L) {
                    null
                } else {
                    // Any converter exception is swallowed, and that response becomes UnknownError
                    // below.
                    try {
                        errorConverter.convert(error)
                    } catch (ex: Exception) {
                        null
                    }
                }

                // ApiError holds err.toString(), so the text comes from E's toString, together
                // with the HTTP code and headers.
                if (err != null) {
                    callback.onResponse(
                        this@NetworkResponseCall,
                        retrofit2.Response.success(NetResponse.Error.ApiError(err.toString(), code, headers))
                    )
                } else {
                    // This UnknownError carries no throwable and drops the HTTP code, keeping only
                    // the headers.
                    callback.onResponse(this@NetworkResponseCall, retrofit2.Response.success(NetResponse.Error.UnknownError(null, headers)))
                }
            }
        }

        override fun onFailure(call: Call<S>, throwable: Throwable) {
            // IOException failures such as timeouts or lost connections become NetworkError; other
            // throwables, such as a success body that failed to convert, become UnknownError with
            // the throwable attached.
            val networkResponse = if (throwable is IOException) {
                NetResponse.Error.NetworkError(throwable)
            } else {
                NetResponse.Error.UnknownError(throwable)
            }
            callback.onResponse(this@NetworkResponseCall, retrofit2.Response.success(networkResponse))
        }
    })

    /**
     * Returns no timeout whatever timeout the delegate has.
     */
    override fun timeout(): Timeout = Timeout.NONE

    override fun cancel() = delegate.cancel()

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun isCanceled(): Boolean = delegate.isCanceled()

    /**
     * A Retrofit Call runs only once, so a retry needs this fresh wrapper around a cloned delegate
     * with the same converter.
     */
    override fun clone(): NetworkResponseCall<S, E> {
        return NetworkResponseCall(delegate.clone(), errorConverter)
    }

    override fun execute(): retrofit2.Response<NetResponse<S, E>> {
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
    }

    override fun request(): Request = delegate.request()
}
