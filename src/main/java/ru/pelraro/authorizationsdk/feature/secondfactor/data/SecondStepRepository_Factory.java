/*
 * Dagger factory for SecondStepRepository. It holds providers for the context and the cookie
 * store. On each get it asks both providers for a value and builds a new repository, so instances
 * are shared only if the providers share them. The static create and newInstance methods let
 * generated components build the factory or the repository directly.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.data;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SecondStepRepository_Factory implements Factory<SecondStepRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TsaCookieStore> tsaCookieStoreProvider;

  public SecondStepRepository_Factory(Provider<Context> contextProvider, Provider<TsaCookieStore> tsaCookieStoreProvider) {
    this.contextProvider = contextProvider;
    this.tsaCookieStoreProvider = tsaCookieStoreProvider;
  }

  public static SecondStepRepository_Factory create(Provider<Context> contextProvider, Provider<TsaCookieStore> tsaCookieStoreProvider) {
    return new SecondStepRepository_Factory(contextProvider, tsaCookieStoreProvider);
  }

  @Override
  public SecondStepRepository get() {
    return newInstance(contextProvider.get(), tsaCookieStoreProvider.get());
  }

  public static SecondStepRepository newInstance(Context context, TsaCookieStore tsaCookieStore) {
    return new SecondStepRepository(context, tsaCookieStore);
  }
}
