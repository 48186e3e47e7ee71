/*
 * Builds PlatformParams from the device-id, device-info and advertising-id providers plus a
 * Firebase id String. Device info is copied field by field out of an injected DeviceInfo. The
 * device-id provider depends on a GoogleAccountProvider built over AccountManager, so these
 * providers form a chain that ends in createPlatformParams. Nothing here is scoped, so each
 * request rebuilds that chain.
 */
package ru.pelraro.authorizationsdk.di.modules

import android.accounts.AccountManager
import android.content.Context
import dagger.Module
import dagger.Provides
import ru.pelraro.authorizationsdk.di.FirebaseId
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.network.utils.client.platform.PlatformParams
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.network.utils.device.deviceid.DefaultDeviceIdProvider
import ru.pelraro.network.utils.device.deviceid.DeviceIdProvider
import ru.pelraro.network.utils.device.deviceid.GoogleAccountProvider
import ru.pelraro.util.log.Logger

@Module
internal class PlatformModule {

    /**
     * The return type is inferred. firebaseId is the String bound under [FirebaseId]. The
     * result feeds createPlatformParamsInterceptor.
     */
    @Provides
    fun createPlatformParams(
        deviceIdProvider: DeviceIdProvider,
        deviceInfoProvider: DeviceInfoProvider,
        advertisingIdProvider: AdvertisingIdProvider,
        @FirebaseId firebaseId: String
    ) = PlatformParams(
        deviceInfo = deviceInfoProvider,
        deviceIdProvider = deviceIdProvider,
        advertisingIdProvider = advertisingIdProvider,
        firebaseId = firebaseId
    )

    /**
     * DefaultDeviceIdProvider gets the GoogleAccountProvider from createGoogleAccountProvider,
     * along with the Context and the logger.
     */
    @Provides
    fun createDeviceIdProvider(
        logger: Logger,
        context: Context,
        googleAccountProvider: GoogleAccountProvider
    ): DeviceIdProvider = DefaultDeviceIdProvider(
        context = context,
        logger = logger,
        googleAccountProvider = googleAccountProvider
    )

    /**
     * Nine DeviceInfo properties are passed one by one to the matching named parameters. A new
     * DeviceInfo field reaches PlatformParams only if it is also added here.
     */
    @Provides
    fun createDeviceInfoProvider(
        deviceInfo: DeviceInfo
    ): DeviceInfoProvider = DeviceInfoProvider(
        appVersion = deviceInfo.appVersion,
        versionCode = deviceInfo.versionCode,
        playServicesVersion = deviceInfo.playServicesVersion,
        deviceId = deviceInfo.deviceId,
        language = deviceInfo.language,
        country = deviceInfo.country,
        timeZone = deviceInfo.timeZone,
        type = deviceInfo.type,
        simOperator = deviceInfo.simOperator
    )

    @Provides
    fun createGoogleAccountProvider(
        logger: Logger,
        accountManager: AccountManager
    ): GoogleAccountProvider {
        // The Logger is passed under the parameter name logProvider.
        return GoogleAccountProvider(
            logProvider = logger,
            accountManager = accountManager
        )
    }
}
