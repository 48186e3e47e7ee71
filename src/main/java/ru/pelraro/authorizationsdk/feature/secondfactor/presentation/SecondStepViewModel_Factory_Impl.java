/*
 * Bridges SecondStepViewModel's assisted Factory to the generated SecondStepViewModel_Factory.
 * createViewModel passes the SavedStateHandle through. createFactoryProvider wraps one bridge
 * instance in a provider that returns that same instance every time.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class SecondStepViewModel_Factory_Impl implements SecondStepViewModel.Factory {
  private final SecondStepViewModel_Factory delegateFactory;

  SecondStepViewModel_Factory_Impl(SecondStepViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SecondStepViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  public static Provider<SecondStepViewModel.Factory> createFactoryProvider(SecondStepViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SecondStepViewModel_Factory_Impl(delegateFactory));
  }
}
