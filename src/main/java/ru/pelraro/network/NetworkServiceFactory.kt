/*
 * Holds the OkHttpClient and the two base URLs that server commands use. By default each URL is
 * built at construction from a scheme and a host string resource. The client gets a retry
 * interceptor and a platform-params interceptor built from platformParams, which is computed once
 * from the application context. interceptor() swaps in a copy of the client with one more
 * interceptor, so only requests made afterwards go through it.
 */
package ru.pelraro.network

import android.accounts.AccountManager
import android.content.Context
import com.my.mail.R
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.pelraro.network.utils.client.OkHttpClientFactory
import ru.pelraro.network.utils.client.host.HostProviderImpl
import ru.pelraro.network.utils.client.interceptor.platform.PlatformParamsInterceptor
import ru.pelraro.network.utils.client.interceptor.retry.RetryInterceptorFactory
import ru.pelraro.network.utils.client.platform.PlatformParams
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.network.utils.device.deviceid.DefaultDeviceIdProvider
import ru.pelraro.network.utils.device.deviceid.GoogleAccountProvider
import ru.pelraro.util.log.Log
import java.util.Locale
import java.util.TimeZone

/**
 * The HTTP client of the server commands (retries, platform params) and the addresses they call: the
 * mail API and its token endpoint, by default from the string resources.
 */
class NetworkServiceFactory @JvmOverloads constructor(
    context: Context,
    val apiBaseUrl: String = HostProviderImpl(context, R.string.mail_api_default_scheme, R.string.mail_api_default_host, LOG).getBaseUrl(),
    val tokenBaseUrl: String = HostProviderImpl(context, R.string.mail_api_default_scheme, R.string.mail_token_default_host, LOG).getBaseUrl()
) {

    /**
     * Must stay above okHttpClient, whose initializer reads it; Kotlin runs property initializers
     * in declaration order.
     */
    val platformParams: PlatformParams = createPlatformParams(context.applicationContext)

    var okHttpClient: OkHttpClient = OkHttpClientFactory(LOG).buildClient(
        OkHttpClient(),
        listOf(RetryInterceptorFactory.createInterceptor(LOG, null), PlatformParamsInterceptor(context.applicationContext, platformParams)),
        emptyList()
    )
        /**
         * Only interceptor() replaces the client.
         */
        private set

    /** Adds [interceptor] after the client's own; the requests made from then on run through it. */
    fun interceptor(interceptor: Interceptor) {
        // The copy made by newBuilder shares the old client's connection pool and dispatcher; code
        // that read okHttpClient before this call keeps the client without the new interceptor.
        okHttpClient = okHttpClient.newBuilder().addInterceptor(interceptor).build()
    }

    private companion object {
        private val LOG = Log.getLog("NetworkServiceFactory")

        private fun createPlatformParams(context: Context): PlatformParams {
            // One device id provider serves both the platform params and the device id in
            // deviceInfo.
            val deviceIdProvider = DefaultDeviceIdProvider(context, LOG, GoogleAccountProvider(LOG, AccountManager.get(context)))
            // Flag 0 asks for the basic package info only; longVersionCode is the API 28 field
            // holding the full version code.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Language, country and time zone are read once here, so later changes to the device
            // settings do not reach these params.
            val locale = Locale.getDefault()
            return PlatformParams(
                deviceIdProvider = deviceIdProvider,
                // no advertising id service in the app's build
                advertisingIdProvider = object : AdvertisingIdProvider {
                    override fun getAdvertisingId(context: Context): String? = null
                },
                deviceInfo = DeviceInfoProvider(packageInfo.versionName.orEmpty(), packageInfo.longVersionCode.toString(), "",
                    deviceIdProvider.deviceId, locale.language, locale.country, TimeZone.getDefault().id, "phone", "")
            )
        }
    }
}
