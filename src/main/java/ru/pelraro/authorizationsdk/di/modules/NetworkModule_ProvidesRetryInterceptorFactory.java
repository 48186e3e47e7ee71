/*
 * Builds an Interceptor by giving NetworkModule.createRetryInterceptor a Logger and an
 * AuthorizationSdkAnalyticsImpl. get() resolves the logger before the analytics object, then calls
 * the static provideRetryInterceptor, which invokes the module and rejects null. The result is
 * exposed only as a plain Interceptor, so consumers see nothing beyond that interface.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;

import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesRetryInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * Asks for the concrete AuthorizationSdkAnalyticsImpl rather than an interface, so the graph
   * must bind that class itself.
   */
  private final Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider;

  public NetworkModule_ProvidesRetryInterceptorFactory(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Interceptor get() {
    return provideRetryInterceptor(module, loggerProvider.get(), analyticsProvider.get());
  }

  public static NetworkModule_ProvidesRetryInterceptorFactory create(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider) {
    return new NetworkModule_ProvidesRetryInterceptorFactory(module, loggerProvider, analyticsProvider);
  }

  public static Interceptor provideRetryInterceptor(NetworkModule instance, Logger logger,
      AuthorizationSdkAnalyticsImpl analytics) {
    // A null interceptor from the module stops here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.createRetryInterceptor(logger, analytics));
  }
}
