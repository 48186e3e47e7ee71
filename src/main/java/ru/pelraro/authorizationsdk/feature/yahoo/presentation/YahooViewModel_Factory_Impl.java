/*
 * Lets Dagger supply YahooViewModel.Factory. The bridge passes the SavedStateHandle to the
 * generated YahooViewModel_Factory. createFactoryProvider wraps a single bridge instance as a
 * provider that always returns it.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class YahooViewModel_Factory_Impl implements YahooViewModel.Factory {
  private final YahooViewModel_Factory delegateFactory;

  YahooViewModel_Factory_Impl(YahooViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public YahooViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  public static Provider<YahooViewModel.Factory> createFactoryProvider(YahooViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new YahooViewModel_Factory_Impl(delegateFactory));
  }
}
