/*
 * Implements OneTimeCodeViewModel.Factory by handing the SavedStateHandle to an
 * OneTimeCodeViewModel_Factory, which adds the injected dependencies. createFactoryProvider wraps
 * one such instance in a Provider that always returns that same instance.
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class OneTimeCodeViewModel_Factory_Impl implements OneTimeCodeViewModel.Factory {
  private final OneTimeCodeViewModel_Factory delegateFactory;

  OneTimeCodeViewModel_Factory_Impl(OneTimeCodeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OneTimeCodeViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  public static Provider<OneTimeCodeViewModel.Factory> createFactoryProvider(OneTimeCodeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OneTimeCodeViewModel_Factory_Impl(delegateFactory));
  }
}
