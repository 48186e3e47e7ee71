/*
 * Builds a YandexApi by giving YandexModule.createYandexApi a Retrofit from its provider. The
 * graph reaches it either through create, whose instance resolves a Retrofit on each get, or
 * through the static provideYandexApi with a Retrofit supplied directly. Both paths run the same
 * null-checked module call.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.yandex.data.YandexApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class YandexModule_ProvideYandnexApiFactory implements Factory<YandexApi> {
  private final YandexModule module;

  private final Provider<Retrofit> retrofitProvider;

  public YandexModule_ProvideYandnexApiFactory(YandexModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public YandexApi get() {
    return provideYandexApi(module, retrofitProvider.get());
  }

  public static YandexModule_ProvideYandnexApiFactory create(YandexModule module,
      Provider<Retrofit> retrofitProvider) {
    return new YandexModule_ProvideYandnexApiFactory(module, retrofitProvider);
  }

  public static YandexApi provideYandexApi(YandexModule instance, Retrofit retrofit) {
    // A null YandexApi from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.createYandexApi(retrofit));
  }
}
