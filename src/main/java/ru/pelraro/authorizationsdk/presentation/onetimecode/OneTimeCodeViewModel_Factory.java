/*
 * Builds OneTimeCodeViewModel from four injected dependencies plus a SavedStateHandle given on
 * each call. The constructor stores one provider per dependency. createViewModel takes a value
 * from each provider and passes them with the handle to newInstance, which calls the constructor.
 * OneTimeCodeViewModel_Factory_Impl forwards to createViewModel.
 */
package ru.pelraro.authorizationsdk.presentation.onetimecode;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.presentation.onetimecode.analytics.OneTimeCodeAnalyticEvents;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OneTimeCodeViewModel_Factory {
  /**
   * These are providers, not values; each one is asked again on every createViewModel call.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OneTimeCodeAnalyticEvents> analyticsProvider;

  public OneTimeCodeViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<Resources> resourcesProvider, Provider<OneTimeCodeAnalyticEvents> analyticsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Same as the constructor: a static entry point for callers that build the factory from
   * providers.
   */
  public static OneTimeCodeViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<Resources> resourcesProvider, Provider<OneTimeCodeAnalyticEvents> analyticsProvider) {
    return new OneTimeCodeViewModel_Factory(dispatcherProvider, loggerProvider, resourcesProvider, analyticsProvider);
  }

  /**
   * get is called anew each time, so whether two view models share a dependency depends on how its
   * provider is bound.
   */
  public OneTimeCodeViewModel createViewModel(SavedStateHandle savedState) {
    return newInstance(savedState, dispatcherProvider.get(), loggerProvider.get(), resourcesProvider.get(), analyticsProvider.get());
  }

  /**
   * Constructs directly, with no providers; the argument order matches the view model's
   * constructor.
   */
  public static OneTimeCodeViewModel newInstance(SavedStateHandle savedState, CoroutineDispatcher dispatcher, Logger logger, Resources resources, OneTimeCodeAnalyticEvents analytics) {
    return new OneTimeCodeViewModel(savedState, dispatcher, logger, resources, analytics);
  }
}
