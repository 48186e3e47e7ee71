/*
 * Retrofit call-adapter factory that only handles service methods returning Call<NetResponse<S,
 * E>>. Any other return type gets null, so Retrofit moves on to the next factory. S and E come
 * from the generic arguments, and Retrofit supplies a converter for E that reads error bodies.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        if (Call::class.java != getRawType(returnType)) {
            return null
        }

        // A raw Call with no type argument fails here with IllegalStateException rather than
        // returning null.
        check(returnType is ParameterizedType) { "return type must be parameterized as Call<NetworkResponse<<Foo>> or Call<NetworkResponse<out Foo>>" }
        val responseType = getParameterUpperBound(0, returnType)

        if (getRawType(responseType) != NetResponse::class.java) {
            return null
        }

        check(responseType is ParameterizedType) { "Response must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>" }
        // For Call<NetResponse<User, ApiErr>> this gives User and ApiErr; taking the upper bound
        // also resolves wildcards such as out User.
        val successBodyType = getParameterUpperBound(0, responseType)
        val errorBodyType = getParameterUpperBound(1, responseType)

        // Passing null as skipPast starts the converter search at the first registered converter
        // factory.
        val errorBodyConverter =
            retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        return NetworkResponseAdapter<Any, Any>(successBodyType, errorBodyConverter)
    }
}
