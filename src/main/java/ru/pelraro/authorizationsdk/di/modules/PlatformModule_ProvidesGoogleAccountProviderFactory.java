/*
 * Creates the GoogleAccountProvider from a Logger and an Android AccountManager through
 * PlatformModule.createGoogleAccountProvider. get() resolves the logger first, then the
 * AccountManager, and calls the static provideGoogleAccountProvider, which throws if the module
 * returns null. This is the type the device id provider factory takes as its third input.
 */
package ru.pelraro.authorizationsdk.di.modules;

import android.accounts.AccountManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.network.utils.device.deviceid.GoogleAccountProvider;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlatformModule_ProvidesGoogleAccountProviderFactory implements Factory<GoogleAccountProvider> {
  private final PlatformModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * An AccountManager must be bound in the graph. It is requested only when get() runs, not when
   * the factory is built.
   */
  private final Provider<AccountManager> accountManagerProvider;

  public PlatformModule_ProvidesGoogleAccountProviderFactory(PlatformModule module, Provider<Logger> loggerProvider, Provider<AccountManager> accountManagerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static PlatformModule_ProvidesGoogleAccountProviderFactory create(PlatformModule module, Provider<Logger> loggerProvider, Provider<AccountManager> accountManagerProvider) {
    return new PlatformModule_ProvidesGoogleAccountProviderFactory(module, loggerProvider, accountManagerProvider);
  }


  @Override
  public GoogleAccountProvider get() {
    return provideGoogleAccountProvider(module, loggerProvider.get(), accountManagerProvider.get());
  }

  public static GoogleAccountProvider provideGoogleAccountProvider(PlatformModule instance,
      Logger logger, AccountManager accountManager) {
    // Static form for direct use by a component. The module call happens on every invocation.
    return Preconditions.checkNotNullFromProvides(instance.createGoogleAccountProvider(logger, accountManager));
  }
}
