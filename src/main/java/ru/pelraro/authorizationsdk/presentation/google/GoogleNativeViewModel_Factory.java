/*
 * Creates GoogleNativeViewModel for Dagger's assisted injection from six providers and a
 * SavedStateHandle supplied by the caller. createViewModel reads each provider once per call and
 * passes the values to newInstance in constructor order. Two providers share the
 * CoroutineDispatcher type, so only their position tells the plain dispatcher from the IO one.
 * Swapping those arguments in create, the constructor or newInstance would still compile but
 * exchange the two dispatchers.
 */
package ru.pelraro.authorizationsdk.presentation.google;

import android.content.Context;
import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.presentation.google.analytics.GoogleNativeAnalyticEvents;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleNativeViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<GoogleNativeAnalyticEvents> analyticsProvider;

  public GoogleNativeViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider, Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<GoogleNativeAnalyticEvents> analyticsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GoogleNativeViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Logger> loggerProvider, Provider<Context> contextProvider, Provider<Resources> resourcesProvider, Provider<GoogleNativeAnalyticEvents> analyticsProvider) {
    return new GoogleNativeViewModel_Factory(dispatcherProvider, ioDispatcherProvider, loggerProvider, contextProvider, resourcesProvider, analyticsProvider);
  }

  /**
   * Each creation calls get on every provider, so the Context and both dispatchers come from
   * whatever bindings those providers carry.
   */
  public GoogleNativeViewModel createViewModel(SavedStateHandle savedState) {
    return newInstance(savedState, dispatcherProvider.get(), ioDispatcherProvider.get(), loggerProvider.get(), contextProvider.get(), resourcesProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry that calls the constructor directly; every dependency must be given, in the same
   * order.
   */
  public static GoogleNativeViewModel newInstance(SavedStateHandle savedState, CoroutineDispatcher dispatcher, CoroutineDispatcher ioDispatcher, Logger logger, Context context, Resources resources, GoogleNativeAnalyticEvents analytics) {
    return new GoogleNativeViewModel(savedState, dispatcher, ioDispatcher, logger, context, resources, analytics);
  }
}
