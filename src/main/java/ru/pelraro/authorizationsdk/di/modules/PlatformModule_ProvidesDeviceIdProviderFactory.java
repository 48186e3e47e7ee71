/*
 * Builds a DeviceIdProvider by passing a Logger, a Context and a GoogleAccountProvider to
 * PlatformModule.createDeviceIdProvider. Each get() resolves the three inputs in that order and
 * calls the static provideDeviceIdProvider, which throws on a null result. The
 * GoogleAccountProvider type is the one the Google account provider factory in this package builds
 * from a Logger and an AccountManager.
 */
package ru.pelraro.authorizationsdk.di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.network.utils.device.deviceid.DeviceIdProvider;
import ru.pelraro.network.utils.device.deviceid.GoogleAccountProvider;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidesDeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  private final PlatformModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Only reached when get() runs, so building this factory does not create a
   * GoogleAccountProvider.
   */
  private final Provider<GoogleAccountProvider> googleAccountProvider;

  public PlatformModule_ProvidesDeviceIdProviderFactory(PlatformModule module, Provider<Logger> loggerProvider, Provider<Context> contextProvider, Provider<GoogleAccountProvider> googleAccountProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
    this.googleAccountProvider = googleAccountProvider;
  }

  public static PlatformModule_ProvidesDeviceIdProviderFactory create(PlatformModule module, Provider<Logger> loggerProvider, Provider<Context> contextProvider, Provider<GoogleAccountProvider> googleAccountProvider) {
    return new PlatformModule_ProvidesDeviceIdProviderFactory(module, loggerProvider, contextProvider, googleAccountProvider);
  }


  @Override
  public DeviceIdProvider get() {
    return provideDeviceIdProvider(module, loggerProvider.get(), contextProvider.get(), googleAccountProvider.get());
  }

  public static DeviceIdProvider provideDeviceIdProvider(PlatformModule instance, Logger logger,
      Context context, GoogleAccountProvider googleAccountProvider) {
    // A null from createDeviceIdProvider is reported as an exception here.
    return Preconditions.checkNotNullFromProvides(instance.createDeviceIdProvider(logger, context, googleAccountProvider));
  }
}
