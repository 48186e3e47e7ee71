/*
 * Produces the signed OkHttpClient by passing a Logger, a base OkHttpClient, an
 * HttpLoggingInterceptor, a plain Interceptor and a PlatformParamsInterceptor to
 * NetworkModule.createSignedOkHttpClient. It differs from the external client factory in two ways:
 * it takes the extra PlatformParamsInterceptor input, and it calls createSignedOkHttpClient
 * instead of createOkHttpClient. get() fetches all five inputs in parameter order at every call,
 * then delegates to the static provideMailOkHttpClient. This class caches no client.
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

import ru.pelraro.network.utils.client.interceptor.platform.PlatformParamsInterceptor;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMailOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Logger> loggerProvider;

  /**
   * The base client is received as an input. It has to come from a binding other than this one, or
   * the graph would depend on itself.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HttpLoggingInterceptor> logInterceptorProvider;

  /**
   * A plain Interceptor slot whose role the type does not show. The constructor's caller picks
   * which Interceptor binding fills it.
   */
  private final Provider<Interceptor> interceptorProvider;

  private final Provider<PlatformParamsInterceptor> platformParamsInterceptorProvider;

  public NetworkModule_ProvideMailOkHttpClientFactory(NetworkModule module, Provider<Logger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<HttpLoggingInterceptor> logInterceptorProvider, Provider<Interceptor> interceptorProvider, Provider<PlatformParamsInterceptor> platformParamsInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.logInterceptorProvider = logInterceptorProvider;
    this.interceptorProvider = interceptorProvider;
    this.platformParamsInterceptorProvider = platformParamsInterceptorProvider;
  }

  public static NetworkModule_ProvideMailOkHttpClientFactory create(NetworkModule module, Provider<Logger> loggerProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<HttpLoggingInterceptor> logInterceptorProvider, Provider<Interceptor> interceptorProvider, Provider<PlatformParamsInterceptor> platformParamsInterceptorProvider) {
    return new NetworkModule_ProvideMailOkHttpClientFactory(module, loggerProvider, okHttpClientProvider, logInterceptorProvider, interceptorProvider, platformParamsInterceptorProvider);
  }


  @Override
  public OkHttpClient get() {
    return provideMailOkHttpClient(module, loggerProvider.get(), okHttpClientProvider.get(), logInterceptorProvider.get(), interceptorProvider.get(), platformParamsInterceptorProvider.get());
  }

  public static OkHttpClient provideMailOkHttpClient(NetworkModule instance, Logger logger,
      OkHttpClient okHttpClient, HttpLoggingInterceptor logInterceptor, Interceptor interceptor,
      PlatformParamsInterceptor platformParamsInterceptor) {
    // The module method, createSignedOkHttpClient, has a different name from this provision
    // method. A null result stops here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.createSignedOkHttpClient(logger, okHttpClient, logInterceptor, interceptor, platformParamsInterceptor));
  }
}
