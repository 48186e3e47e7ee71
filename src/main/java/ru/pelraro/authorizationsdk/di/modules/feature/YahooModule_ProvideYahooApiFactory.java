/*
 * Produces a YahooApi by handing a Retrofit taken from its provider to YahooModule.createYahooApi.
 * The graph can go through create and get, or call the static provideYahooApi with a Retrofit it
 * already has; both paths end in the same null-checked module call. Nothing is cached, so each get
 * asks the provider for a Retrofit and the module for a YahooApi.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.YahooApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class YahooModule_ProvideYahooApiFactory implements Factory<YahooApi> {
  private final YahooModule module;

  private final Provider<Retrofit> retrofitProvider;

  public YahooModule_ProvideYahooApiFactory(YahooModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YahooApi get() {
    return provideYahooApi(module, retrofitProvider.get());
  }

  public static YahooModule_ProvideYahooApiFactory create(YahooModule module,
      Provider<Retrofit> retrofitProvider) {
    return new YahooModule_ProvideYahooApiFactory(module, retrofitProvider);
  }

  public static YahooApi provideYahooApi(YahooModule instance, Retrofit retrofit) {
    // A null YahooApi from the module is rejected with a NullPointerException instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.createYahooApi(retrofit));
  }
}
