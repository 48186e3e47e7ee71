/*
 * Creates the HttpLoggingInterceptor by passing a Logger and a LogFilter to
 * NetworkModule.createHttpLoggingInterceptor. get() asks the logger provider first and the filter
 * provider second, then calls the static provideLogInterceptor, which rejects a null interceptor.
 * Nothing is stored, so every get() yields a fresh result from the module.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.LogFilter;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesLogInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * Resolved on each get(), so the filter handed to the interceptor is whatever this provider
   * returns at that call.
   */
  private final Provider<LogFilter> filterProvider;

  public NetworkModule_ProvidesLogInterceptorFactory(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<LogFilter> filterProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLogInterceptor(module, loggerProvider.get(), filterProvider.get());
  }

  public static NetworkModule_ProvidesLogInterceptorFactory create(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<LogFilter> filterProvider) {
    return new NetworkModule_ProvidesLogInterceptorFactory(module, loggerProvider, filterProvider);
  }

  public static HttpLoggingInterceptor provideLogInterceptor(NetworkModule instance, Logger logger,
      LogFilter filter) {
    // A null from createHttpLoggingInterceptor becomes an exception at provision time.
    return Preconditions.checkNotNullFromProvides(instance.createHttpLoggingInterceptor(logger, filter));
  }
}
