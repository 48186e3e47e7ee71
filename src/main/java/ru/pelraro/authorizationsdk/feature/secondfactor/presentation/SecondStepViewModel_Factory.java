/*
 * Builds SecondStepViewModel objects from a caller-supplied SavedStateHandle and six dependencies
 * read from javax.inject providers, including a CommonWebViewClient. Construction and create only
 * keep the providers. createViewModel resolves each one at call time and forwards the results, in
 * constructor order, through newInstance. The class does not implement Dagger's Factory because
 * the saved state cannot come from a provider and must be passed with each request.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.feature.secondfactor.analytics.SecondFactorAnalytics;
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor;
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SecondStepViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Yields a SecondStepInteractor directly, unlike the Outlook path, which injects an interactor
   * factory.
   */
  private final Provider<SecondStepInteractor> interactorProvider;

  private final Provider<SecondFactorAnalytics> analyticsProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * Read again on every createViewModel call, so each view model gets whatever web view client
   * this provider returns at that moment.
   */
  private final Provider<CommonWebViewClient> webViewClientProvider;

  public SecondStepViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> loggerProvider, Provider<SecondStepInteractor> interactorProvider,
      Provider<SecondFactorAnalytics> analyticsProvider, Provider<Resources> resourcesProvider,
      Provider<CommonWebViewClient> webViewClientProvider) {
    // No null checks here; a missing provider only shows up as a NullPointerException when
    // createViewModel calls get().
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.resourcesProvider = resourcesProvider;
    this.webViewClientProvider = webViewClientProvider;
  }

  public static SecondStepViewModel_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider,
      Provider<SecondStepInteractor> interactorProvider,
      Provider<SecondFactorAnalytics> analyticsProvider, Provider<Resources> resourcesProvider,
      Provider<CommonWebViewClient> webViewClientProvider) {
    return new SecondStepViewModel_Factory(dispatcherProvider, loggerProvider, interactorProvider, analyticsProvider, resourcesProvider, webViewClientProvider);
  }

  /**
   * Parameter order matches the SecondStepViewModel constructor; createViewModel relies on this
   * order when it passes the resolved values.
   */
  public static SecondStepViewModel newInstance(SavedStateHandle savedState,
      CoroutineDispatcher dispatcher, Logger logger, SecondStepInteractor interactor,
      SecondFactorAnalytics analytics, Resources resources, CommonWebViewClient webViewClient) {
    return new SecondStepViewModel(savedState, dispatcher, logger, interactor, analytics, resources, webViewClient);
  }

  public SecondStepViewModel createViewModel(SavedStateHandle savedState) {
    // Resolves all six providers per call, with saved state first and the web view client last,
    // matching newInstance.
    return newInstance(savedState, dispatcherProvider.get(), loggerProvider.get(), interactorProvider.get(), analyticsProvider.get(), resourcesProvider.get(), webViewClientProvider.get());
  }
}
