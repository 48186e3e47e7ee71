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

/**
 * Supplies the signed OkHttpClient through createSignedOkHttpClient. Unlike the external client
 * factory, it also takes a PlatformParamsInterceptor alongside the generic Interceptor.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideMailOkHttpClientFactory implements Factory<OkHttpClient> {
  private NetworkModule module;

  private Provider<Logger> loggerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<HttpLoggingInterceptor> logInterceptorProvider;

  private Provider<Interceptor> interceptorProvider;

  private Provider<PlatformParamsInterceptor> platformParamsInterceptorProvider;

  @Override
  public OkHttpClient get() {
    // Five providers are resolved per get(), in parameter order.
    return provideMailOkHttpClient(module, loggerProvider.get(), okHttpClientProvider.get(), logInterceptorProvider.get(), interceptorProvider.get(), platformParamsInterceptorProvider.get());
  }

  public static OkHttpClient provideMailOkHttpClient(NetworkModule instance, Logger logger,
      OkHttpClient okHttpClient, HttpLoggingInterceptor logInterceptor, Interceptor interceptor,
      PlatformParamsInterceptor platformParamsInterceptor) {
    return Preconditions.f(instance.createSignedOkHttpClient(logger, okHttpClient, logInterceptor, interceptor, platformParamsInterceptor));
  }
}
