/*
 * Gives the Dagger graph a Retrofit for Yahoo by delegating to the module's createRetrofit. Each
 * get() takes the current context, JSON converter and OkHttp client from their providers and calls
 * createRetrofit again, so this factory keeps no instance of its own. The static create builds the
 * factory, and the static provideYahooRetrofit builds the value without one.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooModule_ProvideYahooRetrofitFactory implements Factory<Retrofit> {
  private final YahooModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Converter.Factory> jsonConverterProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public YahooModule_ProvideYahooRetrofitFactory(YahooModule module, Provider<Context> contextProvider,
      Provider<Converter.Factory> jsonConverterProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonConverterProvider = jsonConverterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved in argument order, context first.
    return provideYahooRetrofit(module, contextProvider.get(), jsonConverterProvider.get(), okHttpClientProvider.get());
  }

  public static YahooModule_ProvideYahooRetrofitFactory create(YahooModule module,
      Provider<Context> contextProvider, Provider<Converter.Factory> jsonConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new YahooModule_ProvideYahooRetrofitFactory(module, contextProvider, jsonConverterProvider, okHttpClientProvider);
  }

  public static Retrofit provideYahooRetrofit(YahooModule instance, Context context,
      Converter.Factory jsonConverter, OkHttpClient okHttpClient) {
    // A null from createRetrofit fails here with a NullPointerException naming a non-nullable
    // @Provides method, instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.createRetrofit(context, jsonConverter, okHttpClient));
  }
}
