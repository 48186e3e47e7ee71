/*
 * Provides the Yahoo API client, the OAuth redirect URI and the Yahoo interactor. The base URL and
 * the redirect URI are both assembled from scheme and host string resources. createRetrofit builds
 * a Retrofit on the injected OkHttpClient and JSON converter, and createYahooApi generates
 * YahooApi from it.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import android.content.Context
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository
import ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.YahooApi
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractor
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractorImpl

@Module
internal class YahooModule {

    @Provides
    fun createYahooApi(
        retrofit: Retrofit
    ): YahooApi {
        return retrofit.create(YahooApi::class.java)
    }

    @Provides
    fun getRedirectUri(context: Context): String {
        return "${context.resources.getString(R.string.for_yahoo_mailru_redirect_scheme)}://${context.resources.getString(R.string.for_yahoo_mailru_redirect_host)}/cgi-bin/oauth2_yahoo_callback"
    }

    @Provides
    fun createYahooInteractor(
        repository: YahooRepository
    ): YahooInteractor = YahooInteractorImpl(repository)

    @Provides
    fun createRetrofit(
        context: Context,
        jsonConverter: Converter.Factory,
        okHttpClient: OkHttpClient
    ): Retrofit {
        val baseUrl = "${context.getString(R.string.yahoo_default_scheme)}://${
            context.getString(
                R.string.yahoo_social_api_default_host
            )
        }"

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(jsonConverter)
            .build()
    }

    companion object
}
