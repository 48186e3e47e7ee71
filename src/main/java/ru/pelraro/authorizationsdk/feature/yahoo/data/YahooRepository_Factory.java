/*
 * Supplies YahooRepository through Dagger's Factory contract. get() reads the YahooApi provider on
 * each call and passes the result to newInstance, which calls the repository constructor. create
 * and the constructor only store that provider.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.YahooApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooRepository_Factory implements Factory<YahooRepository> {
  private final Provider<YahooApi> apiProvider;

  public YahooRepository_Factory(Provider<YahooApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static YahooRepository_Factory create(Provider<YahooApi> apiProvider) {
    return new YahooRepository_Factory(apiProvider);
  }

  public static YahooRepository newInstance(YahooApi api) {
    return new YahooRepository(api);
  }

  @Override
  public YahooRepository get() {
    // A new repository is built on every get(); this factory does not cache it.
    return newInstance(apiProvider.get());
  }
}
