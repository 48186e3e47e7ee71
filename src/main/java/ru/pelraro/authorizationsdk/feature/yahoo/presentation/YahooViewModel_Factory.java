/*
 * Builds YahooViewModel objects from a SavedStateHandle passed by the caller plus six
 * provider-backed dependencies, including an Android Context. The constructor and create only keep
 * the providers. createViewModel calls get() on each provider and passes the values, in
 * constructor order, through newInstance. Because the saved state is an argument to each request,
 * the class does not implement Dagger's Factory.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.yahoo.analytics.YahooAnalytics;
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractor;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  /**
   * Yields a YahooInteractor instance directly, not a factory for one.
   */
  private final Provider<YahooInteractor> interactorProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The Context is passed to the view model as is; which Context this provider returns is decided
   * by its binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<YahooAnalytics> analyticsProvider;

  private final Provider<Resources> resourcesProvider;

  public YahooViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<YahooInteractor> interactorProvider, Provider<Logger> loggerProvider,
      Provider<Context> contextProvider, Provider<YahooAnalytics> analyticsProvider,
      Provider<Resources> resourcesProvider) {
    // Providers are stored unchecked; a null one fails only when createViewModel calls get().
    this.dispatcherProvider = dispatcherProvider;
    this.interactorProvider = interactorProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static YahooViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<YahooInteractor> interactorProvider, Provider<Logger> loggerProvider,
      Provider<Context> contextProvider, Provider<YahooAnalytics> analyticsProvider,
      Provider<Resources> resourcesProvider) {
    return new YahooViewModel_Factory(dispatcherProvider, interactorProvider, loggerProvider, contextProvider, analyticsProvider, resourcesProvider);
  }

  /**
   * Takes resolved values, so a view model can be built without providers; the argument order
   * follows YahooViewModel's constructor.
   */
  public static YahooViewModel newInstance(SavedStateHandle savedState,
      CoroutineDispatcher dispatcher, YahooInteractor interactor, Logger logger, Context context,
      YahooAnalytics analytics, Resources resources) {
    return new YahooViewModel(savedState, dispatcher, interactor, logger, context, analytics, resources);
  }

  public YahooViewModel createViewModel(SavedStateHandle savedState) {
    // All six providers are read per call, so each view model gets the current provider results
    // rather than values captured when the factory was built.
    return newInstance(savedState, dispatcherProvider.get(), interactorProvider.get(), loggerProvider.get(), contextProvider.get(), analyticsProvider.get(), resourcesProvider.get());
  }
}
