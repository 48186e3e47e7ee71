/*
 * Assembles a Retrofit for YandexModule by passing a Context, a Converter.Factory and an
 * OkHttpClient, each drawn from its own provider, to the module's createRetrofit. The factory
 * holds only the module and the three providers. Every get resolves all three and asks the module
 * for a Retrofit again, so any sharing of one instance has to come from how the component caches
 * this binding.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class YandexModule_ProvideYandexRetrofitFactory implements Factory<Retrofit> {
  private final YandexModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> clientProvider;

  public YandexModule_ProvideYandexRetrofitFactory(YandexModule module,
      Provider<Context> contextProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The Context provider is asked first, then the converter factory, then the HTTP client,
    // because Java evaluates arguments left to right; a provider that throws stops the later ones
    // from being resolved.
    return provideYandexRetrofit(module, contextProvider.get(), converterFactoryProvider.get(), clientProvider.get());
  }

  public static YandexModule_ProvideYandexRetrofitFactory create(YandexModule module,
      Provider<Context> contextProvider, Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> clientProvider) {
    return new YandexModule_ProvideYandexRetrofitFactory(module, contextProvider, converterFactoryProvider, clientProvider);
  }

  public static Retrofit provideYandexRetrofit(YandexModule instance, Context context,
      Converter.Factory converterFactory, OkHttpClient client) {
    // checkNotNullFromProvides turns a null Retrofit from createRetrofit into a
    // NullPointerException at the point of provision.
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(context, converterFactory, client));
  }
}
