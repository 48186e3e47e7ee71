/*
 * Provides the Yandex OAuth redirect URI and a YandexApi generated from a Retrofit. That
 * Retrofit's base URL is built from the Yandex scheme and host string resources, and it runs over
 * the injected OkHttpClient and JSON converter.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexApi

@Module
internal class YandexModule {

    @Provides
    fun getRedirectUri(context: Context): String {
        return "${context.resources.getString(R.string.for_yandex_mailru_redirect_scheme)}://${context.resources.getString(R.string.for_yandex_mailru_redirect_host)}/cgi-bin/oauth2_yandex_callback"
    }

    @Provides
    fun createRetrofit(
        context: Context,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        val baseUrl = "${context.getString(R.string.yandex_default_scheme)}://${
            context
                .getString(
                    R.string.yandex_api_default_host
                )
        }"

        // No call adapter factory is registered, so YandexApi is limited to the return types
        // Retrofit handles by itself.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(jsonConverter)
            .build()
    }

    @Provides
    fun createYandexApi(
        retrofit: Retrofit
    ): YandexApi {
        return retrofit.create(YandexApi::class.java)
    }

    companion object
}
