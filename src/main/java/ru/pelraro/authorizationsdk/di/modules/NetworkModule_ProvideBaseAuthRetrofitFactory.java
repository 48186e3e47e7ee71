/*
 * Assembles a Retrofit instance by feeding a converter factory, an OkHttpClient and a host String
 * into NetworkModule.createRetrofit. Each of the three inputs comes from its own provider and is
 * fetched inside get(), in the order converter, client, host. This factory stores no result, so
 * every get() calls createRetrofit again.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideBaseAuthRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the host string. It is a plain Provider<String>, so the String binding it carries is
   * fixed by whoever constructs this factory, not by the type.
   */
  private final Provider<String> hostProvider;

  public NetworkModule_ProvideBaseAuthRetrofitFactory(NetworkModule module, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> hostProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.hostProvider = hostProvider;
  }

  public static NetworkModule_ProvideBaseAuthRetrofitFactory create(NetworkModule module, Provider<Converter.Factory> converterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider, Provider<String> hostProvider) {
    return new NetworkModule_ProvideBaseAuthRetrofitFactory(module, converterFactoryProvider, okHttpClientProvider, hostProvider);
  }


  @Override
  public Retrofit get() {
    return provideBaseAuthRetrofit(module, converterFactoryProvider.get(), okHttpClientProvider.get(), hostProvider.get());
  }

  public static Retrofit provideBaseAuthRetrofit(NetworkModule instance, Converter.Factory converterFactory, OkHttpClient okHttpClient, String host) {
    // A null from createRetrofit is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(converterFactory, okHttpClient, host));
  }
}
