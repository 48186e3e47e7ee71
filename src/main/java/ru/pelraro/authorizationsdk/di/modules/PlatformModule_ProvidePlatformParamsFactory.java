/*
 * Composes PlatformParams from a device id provider, a device info provider, an advertising id
 * provider and a String by calling PlatformModule.createPlatformParams. get() resolves all four
 * providers in field order at every call and forwards them to the static providePlatformParams,
 * which throws if the module yields null. The factory keeps no built value, so each get() builds
 * through the module again.
 */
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidePlatformParamsFactory implements Factory<PlatformParams> {
  private final PlatformModule module;

  private final Provider<DeviceIdProvider> deviceIdProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<AdvertisingIdProvider> advertisingIdProvider;

  /**
   * Bound only by the type String. The static method passes it on as agent, so the constructor's
   * caller must wire a provider whose String fits that role.
   */
  private final Provider<String> stringProvider;

  public PlatformModule_ProvidePlatformParamsFactory(PlatformModule module, Provider<DeviceIdProvider> deviceIdProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AdvertisingIdProvider> advertisingIdProvider, Provider<String> stringProvider) {
    this.module = module;
    this.deviceIdProvider = deviceIdProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.advertisingIdProvider = advertisingIdProvider;
    this.stringProvider = stringProvider;
  }

  public static PlatformModule_ProvidePlatformParamsFactory create(PlatformModule module, Provider<DeviceIdProvider> deviceIdProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AdvertisingIdProvider> advertisingIdProvider, Provider<String> stringProvider) {
    return new PlatformModule_ProvidePlatformParamsFactory(module, deviceIdProvider, deviceInfoProvider, advertisingIdProvider, stringProvider);
  }


  @Override
  public PlatformParams get() {
    return providePlatformParams(module, deviceIdProvider.get(), deviceInfoProvider.get(), advertisingIdProvider.get(), stringProvider.get());
  }

  public static PlatformParams providePlatformParams(PlatformModule instance,
      DeviceIdProvider deviceIdProvider, DeviceInfoProvider deviceInfoProvider,
      AdvertisingIdProvider advertisingIdProvider, String agent) {
    // Argument order matters: the four inputs reach createPlatformParams in parameter order, with
    // agent last.
    return Preconditions.checkNotNullFromProvides(instance.createPlatformParams(deviceIdProvider, deviceInfoProvider, advertisingIdProvider, agent));
  }
}
