/*
 * Copies Dagger-provided values into AuthActivity's lateinit fields. injectMembers sets the
 * logger, the view model factory and analytics, in that order, taking each from its provider. The
 * three provider secrets and the string resolver have their own static setters, which
 * injectMembers does not call.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl;
import ru.pelraro.authorizationsdk.external.secret.Secrets;
import ru.pelraro.util.log.Logger;

@QualifierMetadata
@DaggerGenerated
public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AuthViewModel.Factory> authViewModelFactoryProvider;

  private final Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider;

  public AuthActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<AuthViewModel.Factory> authViewModelFactoryProvider,
      Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider) {
    this.loggerProvider = loggerProvider;
    this.authViewModelFactoryProvider = authViewModelFactoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Calls get() on each provider per injection, so an unscoped binding gives each activity
   * instance its own object.
   */
  @Override
  public void injectMembers(AuthActivity instance) {
    injectLogger(instance, loggerProvider.get());
    injectAuthViewModelFactory(instance, authViewModelFactoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * Each static setter writes one public field directly and may be used on its own, outside
   * injectMembers.
   */
  @InjectedFieldSignature("ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity.logger")
  public static void injectLogger(AuthActivity instance, Logger logger) {
    instance.logger = logger;
  }

  @InjectedFieldSignature("ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity.authViewModelFactory")
  public static void injectAuthViewModelFactory(AuthActivity instance,
      AuthViewModel.Factory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }

  @InjectedFieldSignature("ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity.analytics")
  public static void injectAnalytics(AuthActivity instance, AuthorizationSdkAnalyticsImpl analytics) {
    instance.analytics = analytics;
  }

  /**
   * The parameters come in the order Yahoo, Yandex, Outlook; all share the Secrets type, so
   * swapped arguments would compile and give a screen another provider's client.
   */
  public static void injectSecrets(AuthActivity instance, Secrets yahooSecrets, Secrets yandexSecrets,
      Secrets outlookSecrets) {
    instance.yahooSecrets = yahooSecrets;
    instance.yandexSecrets = yandexSecrets;
    instance.outlookSecrets = outlookSecrets;
  }

  /**
   * Sets the resolver that arguments uses to build the captcha page address.
   */
  @InjectedFieldSignature("ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity.stringResolver")
  public static void injectStringResolver(AuthActivity instance, Resources stringResolver) {
    instance.stringResolver = stringResolver;
  }
}
