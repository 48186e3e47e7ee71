/*
 * Builds an OkHttpClient for external calls by handing a Logger, an existing OkHttpClient, an
 * HttpLoggingInterceptor and a retry Interceptor to NetworkModule.createOkHttpClient. The incoming
 * client comes from a separate binding and is an input, not the result; the module decides how it
 * is used. get() resolves the four providers in declaration order, then calls the static
 * provideExternalOkHttpClient, which rejects a null client. No result is kept, so each get() calls
 * the module again.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideExternalOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * This must resolve to a different client binding, because a provider that points back at this
   * factory would form a cycle.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HttpLoggingInterceptor> logInterceptorProvider;

  /**
   * Typed only as Interceptor, so the constructor's caller decides which Interceptor binding
   * arrives here.
   */
  private final Provider<Interceptor> retryInterceptorProvider;

  public NetworkModule_ProvideExternalOkHttpClientFactory(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<Interceptor> retryInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.logInterceptorProvider = logInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideExternalOkHttpClient(module, loggerProvider.get(), okHttpClientProvider.get(), logInterceptorProvider.get(), retryInterceptorProvider.get());
  }

  public static NetworkModule_ProvideExternalOkHttpClientFactory create(NetworkModule module,
      Provider<Logger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<HttpLoggingInterceptor> logInterceptorProvider,
      Provider<Interceptor> retryInterceptorProvider) {
    return new NetworkModule_ProvideExternalOkHttpClientFactory(module, loggerProvider, okHttpClientProvider, logInterceptorProvider, retryInterceptorProvider);
  }

  public static OkHttpClient provideExternalOkHttpClient(NetworkModule instance, Logger logger,
      OkHttpClient okHttpClient, HttpLoggingInterceptor logInterceptor,
      Interceptor retryInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(logger, okHttpClient, logInterceptor, retryInterceptor));
  }
}
