/*
 * Generated factory for YandexViewModel's assisted construction. It holds one provider per
 * injected dependency. Each createViewModel call asks every provider for a value and passes those
 * values, together with the caller's SavedStateHandle, to the constructor. The view model receives
 * an interactor factory rather than an interactor. This class implements no Dagger interface
 * itself; YandexViewModel_Factory_Impl adapts it to YandexViewModel.Factory.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.yandex.analytics.YandexAnalytics;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractor;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YandexViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<YandexInteractor.Factory> interactorFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<YandexAnalytics> analyticsProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Stores providers, not values, so nothing is resolved until a view model is built.
   */
  public YandexViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<YandexInteractor.Factory> interactorFactoryProvider, Provider<Logger> loggerProvider, Provider<YandexAnalytics> analyticsProvider, Provider<Resources> resourcesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.interactorFactoryProvider = interactorFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static YandexViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<YandexInteractor.Factory> interactorFactoryProvider, Provider<Logger> loggerProvider, Provider<YandexAnalytics> analyticsProvider, Provider<Resources> resourcesProvider) {
    return new YandexViewModel_Factory(dispatcherProvider, interactorFactoryProvider, loggerProvider, analyticsProvider, resourcesProvider);
  }

  public YandexViewModel createViewModel(SavedStateHandle savedState) {
    // The argument order must match newInstance: dispatcher, interactor factory, logger,
    // analytics, resources.
    return newInstance(savedState, dispatcherProvider.get(), interactorFactoryProvider.get(), loggerProvider.get(), analyticsProvider.get(), resourcesProvider.get());
  }

  public static YandexViewModel newInstance(SavedStateHandle savedState, CoroutineDispatcher dispatcher, YandexInteractor.Factory interactorFactory, Logger logger, YandexAnalytics analytics, Resources resources) {
    // The SavedStateHandle is passed first, ahead of all the injected values.
    return new YandexViewModel(savedState, dispatcher, interactorFactory, logger, analytics, resources);
  }
}
