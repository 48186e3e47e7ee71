/*
 * Adapts a DeviceInfo into the DeviceInfoProvider type that the platform params factory takes as
 * input, through PlatformModule.createDeviceInfoProvider. get() takes the DeviceInfo from
 * infoProvider and hands it to the static provideDeviceInfoProvider, which calls the module and
 * rejects null. Nothing is cached, so every get() wraps the DeviceInfo returned at that call.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.external.device.DeviceInfo;
import ru.pelraro.network.utils.device.DeviceInfoProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidesDeviceInfoFactory implements Factory<DeviceInfoProvider> {
  private final PlatformModule module;

  /**
   * Read at each get() rather than at construction.
   */
  private final Provider<DeviceInfo> infoProvider;

  public PlatformModule_ProvidesDeviceInfoFactory(PlatformModule module,
      Provider<DeviceInfo> infoProvider) {
    this.module = module;
    this.infoProvider = infoProvider;
  }

  @Override
  public DeviceInfoProvider get() {
    return provideDeviceInfoProvider(module, infoProvider.get());
  }

  public static PlatformModule_ProvidesDeviceInfoFactory create(PlatformModule module,
      Provider<DeviceInfo> infoProvider) {
    return new PlatformModule_ProvidesDeviceInfoFactory(module, infoProvider);
  }

  public static DeviceInfoProvider provideDeviceInfoProvider(PlatformModule instance,
      DeviceInfo deviceInfo) {
    return Preconditions.checkNotNullFromProvides(instance.createDeviceInfoProvider(deviceInfo));
  }
}
