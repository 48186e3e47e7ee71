/*
 * Bridges YandexViewModel.Factory to the generated YandexViewModel_Factory. createViewModel passes
 * the SavedStateHandle through. createFactoryProvider wraps a single bridge instance as a provider
 * that always returns it.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class YandexViewModel_Factory_Impl implements YandexViewModel.Factory {
  private final YandexViewModel_Factory delegateFactory;

  YandexViewModel_Factory_Impl(YandexViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public YandexViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  public static Provider<YandexViewModel.Factory> createFactoryProvider(YandexViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new YandexViewModel_Factory_Impl(delegateFactory));
  }
}
