/*
 * Builds OutlookViewModel objects from a SavedStateHandle that the caller passes in and five
 * dependencies read from javax.inject providers. The constructor and create only store the
 * providers. Nothing is resolved until createViewModel, which calls get() on each provider and
 * passes the results to newInstance. Because the saved state comes from the caller, this class
 * does not implement Dagger's Factory; OutlookViewModel_Factory_Impl wraps it behind
 * OutlookViewModel.Factory.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.outlook.analytics.OutlookAnalytics;
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookInteractor;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OutlookViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Yields OutlookInteractor.Factory, not an interactor, so the view model receives a factory
   * rather than a ready OutlookInteractor.
   */
  private final Provider<OutlookInteractor.Factory> interactorFactoryProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<OutlookAnalytics> analyticsProvider;

  private final Provider<Resources> resourcesProvider;

  public OutlookViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OutlookInteractor.Factory> interactorFactoryProvider, Provider<Logger> loggerProvider,
      Provider<OutlookAnalytics> analyticsProvider, Provider<Resources> resourcesProvider) {
    // Providers are stored without null checks, so a null provider fails with a
    // NullPointerException only when createViewModel calls get() on it.
    this.dispatcherProvider = dispatcherProvider;
    this.interactorFactoryProvider = interactorFactoryProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static OutlookViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<OutlookInteractor.Factory> interactorFactoryProvider,
      Provider<Logger> loggerProvider,
      Provider<OutlookAnalytics> analyticsProvider,
      Provider<Resources> resourcesProvider) {
    return new OutlookViewModel_Factory(dispatcherProvider, interactorFactoryProvider, loggerProvider, analyticsProvider, resourcesProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it builds a view model with no provider
   * lookup; createViewModel routes through it.
   */
  public static OutlookViewModel newInstance(SavedStateHandle savedState,
      CoroutineDispatcher dispatcher, OutlookInteractor.Factory interactorFactory, Logger logger,
      OutlookAnalytics analytics, Resources resources) {
    return new OutlookViewModel(savedState, dispatcher, interactorFactory, logger, analytics, resources);
  }

  public OutlookViewModel createViewModel(SavedStateHandle savedState) {
    // Every call reads all five providers again, so whether two view models share a logger or
    // analytics object depends on how those providers are bound.
    return newInstance(savedState, dispatcherProvider.get(), interactorFactoryProvider.get(), loggerProvider.get(), analyticsProvider.get(), resourcesProvider.get());
  }
}
