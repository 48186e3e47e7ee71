package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.network.utils.client.platform.PlatformParams;
import ru.pelraro.network.utils.device.DeviceInfoProvider;
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider;
import ru.pelraro.network.utils.device.deviceid.DeviceIdProvider;

/**
 * Assembles PlatformParams from the device id, device info and advertising id providers plus a
 * String. That String reaches createPlatformParams as agent.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidePlatformParamsFactory implements Factory<PlatformParams> {
  private PlatformModule module;

  private Provider<DeviceIdProvider> deviceIdProvider;

  private Provider<DeviceInfoProvider> deviceInfoProvider;

  private Provider<AdvertisingIdProvider> advertisingIdProvider;

  private Provider<String> stringProvider;

  @Override
  public PlatformParams get() {
    // Four providers are queried left to right on every get().
    return providePlatformParams(module, deviceIdProvider.get(), deviceInfoProvider.get(), advertisingIdProvider.get(), stringProvider.get());
  }

  public static PlatformParams providePlatformParams(PlatformModule instance,
      DeviceIdProvider deviceIdProvider, DeviceInfoProvider deviceInfoProvider,
      AdvertisingIdProvider advertisingIdProvider, String agent) {
    return Preconditions.f(instance.createPlatformParams(deviceIdProvider, deviceInfoProvider, advertisingIdProvider, agent));
  }
}
