/*
 * Satisfies GoogleNativeViewModel.Factory by forwarding createViewModel and its SavedStateHandle
 * to a GoogleNativeViewModel_Factory, which supplies the other dependencies.
 */
package ru.pelraro.authorizationsdk.presentation.google;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class GoogleNativeViewModel_Factory_Impl implements GoogleNativeViewModel.Factory {
  private final GoogleNativeViewModel_Factory delegateFactory;

  GoogleNativeViewModel_Factory_Impl(GoogleNativeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GoogleNativeViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  /**
   * Returns a provider fixed to one new adapter, handed out on every get.
   */
  public static Provider<GoogleNativeViewModel.Factory> createFactoryProvider(GoogleNativeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new GoogleNativeViewModel_Factory_Impl(delegateFactory));
  }
}
