package ru.pelraro.authorizationsdk.feature.yahoo.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

/**
 * Supplies YahooAccMailAuthRepository from a String and the CommonExternalAccMailApi.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooAccMailAuthRepository_Factory implements Factory<YahooAccMailAuthRepository> {
  private Provider<String> stringProvider;

  private Provider<CommonExternalAccMailApi> apiProvider;

  /**
   * Static entry for building the repository directly from values, without providers.
   */
  public static YahooAccMailAuthRepository newInstance(String string,
      CommonExternalAccMailApi api) {
    return new YahooAccMailAuthRepository(string, api);
  }

  @Override
  public YahooAccMailAuthRepository get() {
    YahooAccMailAuthRepository instance = newInstance(stringProvider.get(), apiProvider.get());
    return instance;
  }
}
