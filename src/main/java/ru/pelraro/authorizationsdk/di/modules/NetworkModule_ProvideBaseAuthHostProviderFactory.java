/*
 * Resolves the authorization host string by passing a Context and a Logger to
 * NetworkModule.getAuthHost, as a Dagger Factory for String. get() fetches the Context before the
 * Logger, because Java evaluates arguments left to right, and then delegates to the static
 * provideBaseAuthHost. The factory caches nothing, so each get() calls getAuthHost again.
 */
package ru.pelraro.authorizationsdk.di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideBaseAuthHostProviderFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the Logger that getAuthHost receives. It is fetched fresh on each get().
   */
  private final Provider<Logger> loggerProvider;

  public NetworkModule_ProvideBaseAuthHostProviderFactory(NetworkModule module, Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  public static NetworkModule_ProvideBaseAuthHostProviderFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new NetworkModule_ProvideBaseAuthHostProviderFactory(module, contextProvider, loggerProvider);
  }


  @Override
  public String get() {
    return provideBaseAuthHost(module, contextProvider.get(), loggerProvider.get());
  }

  public static String provideBaseAuthHost(NetworkModule instance, Context context, Logger logger) {
    // A null host from getAuthHost stops here with an exception, so consumers never receive a null
    // String.
    return Preconditions.checkNotNullFromProvides(instance.getAuthHost(context, logger));
  }
}
