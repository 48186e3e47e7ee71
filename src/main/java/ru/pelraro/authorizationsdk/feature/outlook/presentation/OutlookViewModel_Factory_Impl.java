/*
 * Adapts OutlookViewModel_Factory to the OutlookViewModel.Factory interface by forwarding
 * createViewModel unchanged. createFactoryProvider wraps one adapter in an InstanceFactory, so
 * every get() on the returned provider yields that same adapter.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class OutlookViewModel_Factory_Impl implements OutlookViewModel.Factory {
  private final OutlookViewModel_Factory delegate;

  OutlookViewModel_Factory_Impl(OutlookViewModel_Factory delegate) {
    this.delegate = delegate;
  }

  @Override
  public OutlookViewModel createViewModel(SavedStateHandle savedState) {
    return delegate.createViewModel(savedState);
  }

  public static Provider<OutlookViewModel.Factory> createFactoryProvider(
      OutlookViewModel_Factory delegate) {
    return InstanceFactory.create(new OutlookViewModel_Factory_Impl(delegate));
  }
}
