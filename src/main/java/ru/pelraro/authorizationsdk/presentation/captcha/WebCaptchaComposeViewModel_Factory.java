/*
 * Builds WebCaptchaComposeViewModel instances for Dagger's assisted injection. The dispatcher,
 * logger and captcha analytics are held as providers from construction, and the SavedStateHandle
 * is supplied on each call. createViewModel takes one value from each provider and passes them
 * with the handle to newInstance. newInstance calls the view model's constructor with its
 * arguments in that order.
 */
package ru.pelraro.authorizationsdk.presentation.captcha;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.authorizationsdk.presentation.captcha.analytics.LudwigCaptchaAnalyticEvents;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebCaptchaComposeViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LudwigCaptchaAnalyticEvents> analyticsProvider;

  public WebCaptchaComposeViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<LudwigCaptchaAnalyticEvents> analyticsProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static WebCaptchaComposeViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<LudwigCaptchaAnalyticEvents> analyticsProvider) {
    return new WebCaptchaComposeViewModel_Factory(dispatcherProvider, loggerProvider, analyticsProvider);
  }

  /**
   * Each call asks every provider again, so whether view models share a dispatcher, logger or
   * analytics instance depends on how those providers are bound.
   */
  public WebCaptchaComposeViewModel createViewModel(SavedStateHandle savedState) {
    return newInstance(savedState, dispatcherProvider.get(), loggerProvider.get(), analyticsProvider.get());
  }

  public static WebCaptchaComposeViewModel newInstance(SavedStateHandle savedState, CoroutineDispatcher dispatcher, Logger logger, LudwigCaptchaAnalyticEvents analytics) {
    return new WebCaptchaComposeViewModel(savedState, dispatcher, logger, analytics);
  }
}
