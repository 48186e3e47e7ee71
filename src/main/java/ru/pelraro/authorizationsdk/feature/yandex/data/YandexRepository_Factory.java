/*
 * Supplies YandexRepository through Dagger's Factory contract. Each get() reads a YandexApi from
 * its provider and constructs a new repository through newInstance. YandexApi needs no import
 * because it is in this same package.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YandexRepository_Factory implements Factory<YandexRepository> {
  private final Provider<YandexApi> apiProvider;

  public YandexRepository_Factory(Provider<YandexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static YandexRepository_Factory create(Provider<YandexApi> apiProvider) {
    return new YandexRepository_Factory(apiProvider);
  }

  public static YandexRepository newInstance(YandexApi api) {
    return new YandexRepository(api);
  }

  @Override
  public YandexRepository get() {
    // No caching happens here; repeated get() calls build separate repositories.
    return newInstance(apiProvider.get());
  }
}
