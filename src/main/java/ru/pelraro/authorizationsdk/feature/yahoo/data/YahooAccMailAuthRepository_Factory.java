/*
 * Creates YahooAccMailAuthRepository from a String and a CommonExternalAccMailApi, both read from
 * providers. As a Dagger Factory, get() reads both providers on each call and builds a new
 * repository through newInstance. The String is passed through unchanged as the first constructor
 * argument.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooAccMailAuthRepository_Factory implements Factory<YahooAccMailAuthRepository> {
  private final Provider<String> stringProvider;

  private final Provider<CommonExternalAccMailApi> apiProvider;

  /**
   * Stores the providers only; neither is read until get() runs.
   */
  public YahooAccMailAuthRepository_Factory(Provider<String> stringProvider, Provider<CommonExternalAccMailApi> apiProvider) {
    this.stringProvider = stringProvider;
    this.apiProvider = apiProvider;
  }

  public static YahooAccMailAuthRepository_Factory create(Provider<String> stringProvider, Provider<CommonExternalAccMailApi> apiProvider) {
    return new YahooAccMailAuthRepository_Factory(stringProvider, apiProvider);
  }


  public static YahooAccMailAuthRepository newInstance(String string,
      CommonExternalAccMailApi api) {
    return new YahooAccMailAuthRepository(string, api);
  }

  @Override
  public YahooAccMailAuthRepository get() {
    // Each call constructs a separate repository, so any sharing depends on how this factory's
    // binding is scoped.
    YahooAccMailAuthRepository instance = newInstance(stringProvider.get(), apiProvider.get());
    return instance;
  }
}
