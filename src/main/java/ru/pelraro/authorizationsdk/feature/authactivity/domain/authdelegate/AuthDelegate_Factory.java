/*
 * Constructs AuthDelegate objects directly through the constructor, with an AuthRequestAnalytics
 * and a Logger and no module method in between. get resolves both providers and delegates to
 * newInstance, which the component may also call itself when it already holds the dependencies. No
 * instance is kept between calls.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.data.common.authdelegate.AuthRequestAnalytics;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthDelegate_Factory implements Factory<AuthDelegate> {
  private final Provider<AuthRequestAnalytics> analyticsProvider;

  private final Provider<Logger> loggerProvider;

  public AuthDelegate_Factory(Provider<AuthRequestAnalytics> analyticsProvider, Provider<Logger> loggerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static AuthDelegate_Factory create(Provider<AuthRequestAnalytics> analyticsProvider, Provider<Logger> loggerProvider) {
    return new AuthDelegate_Factory(analyticsProvider, loggerProvider);
  }


  @Override
  public AuthDelegate get() {
    // Analytics is resolved before the logger, matching the constructor's parameter order.
    return newInstance(analyticsProvider.get(), loggerProvider.get());
  }

  public static AuthDelegate newInstance(AuthRequestAnalytics analytics, Logger logger) {
    return new AuthDelegate(analytics, logger);
  }
}
