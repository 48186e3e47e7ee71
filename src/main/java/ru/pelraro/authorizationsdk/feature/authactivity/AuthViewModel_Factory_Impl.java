/*
 * Assisted-injection glue for AuthViewModel. createViewModel hands the SavedStateHandle to the
 * delegate factory's get. createFactoryProvider wraps one bridge instance in a provider that
 * always returns that same instance.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class AuthViewModel_Factory_Impl implements AuthViewModel.Factory {
  private final AuthViewModel_Factory delegateFactory;

  AuthViewModel_Factory_Impl(AuthViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AuthViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.get(savedState);
  }

  public static Provider<AuthViewModel.Factory> createFactoryProvider(AuthViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new AuthViewModel_Factory_Impl(delegateFactory));
  }
}
