/*
 * Fills MailPortalActivity's injected members from nine providers. The constructor only stores the
 * providers. Each injectMembers call asks every provider for a value once, in a fixed order, and
 * hands it to a static setter. Seven setters write package-visible fields directly, while the
 * accessibility manager and the logger go through the activity's own methods, so that code runs at
 * injection time. The static setters can also be called one at a time to set a single member.
 */
package ru.pelraro.ui.portal;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import ru.pelraro.analytics.monitor.SamplingProfiler;
import ru.pelraro.clipboard.data.availability.ClipboardAvailabilityDispatcher;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.consent.ConsentManager;
import ru.pelraro.gamification.ChallengeDelegate;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.ui.accessibility.AccessibilityViewManager;
import ru.pelraro.util.log.Logger;
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager;

@QualifierMetadata
@DaggerGenerated
public final class MailPortalActivity_MembersInjector implements MembersInjector<MailPortalActivity> {
  /**
   * Providers are held rather than values, so nothing is obtained until injectMembers runs;
   * whether get() returns a shared or a new instance depends on the binding's scope.
   */
  private final Provider<SSLCertificatesManager> sslCertificatesManagerProvider;

  private final Provider<AccessibilityViewManager> accessibilityViewManagerProvider;

  private final Provider<ConfigurationRepository> configRepositoryProvider;

  private final Provider<AuthOperationExecutor> authOperationExecutorProvider;

  private final Provider<ClipboardAvailabilityDispatcher> clipboardAvailabilityDispatcherProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  private final Provider<ChallengeDelegate> challengeDelegateProvider;

  private final Provider<SamplingProfiler> samplingProfilerProvider;

  private final Provider<Logger> appLoggerProvider;

  /**
   * Only stores the providers; each argument must be the provider for the field of the same
   * position.
   */
  public MailPortalActivity_MembersInjector(Provider<SSLCertificatesManager> sslCertificatesManagerProvider,
      Provider<AccessibilityViewManager> accessibilityViewManagerProvider,
      Provider<ConfigurationRepository> configRepositoryProvider,
      Provider<AuthOperationExecutor> authOperationExecutorProvider,
      Provider<ClipboardAvailabilityDispatcher> clipboardAvailabilityDispatcherProvider,
      Provider<ConsentManager> consentManagerProvider, Provider<ChallengeDelegate> challengeDelegateProvider,
      Provider<SamplingProfiler> samplingProfilerProvider, Provider<Logger> appLoggerProvider) {
    this.sslCertificatesManagerProvider = sslCertificatesManagerProvider;
    this.accessibilityViewManagerProvider = accessibilityViewManagerProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.authOperationExecutorProvider = authOperationExecutorProvider;
    this.clipboardAvailabilityDispatcherProvider = clipboardAvailabilityDispatcherProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.challengeDelegateProvider = challengeDelegateProvider;
    this.samplingProfilerProvider = samplingProfilerProvider;
    this.appLoggerProvider = appLoggerProvider;
  }

  /**
   * The setters run in this order, so the logger is handed over last, after all the other members
   * are already set on the instance.
   */
  @Override
  public void injectMembers(MailPortalActivity instance) {
    injectSslCertificatesManager(instance, sslCertificatesManagerProvider.get());
    injectAccessibilityViewManager(instance, accessibilityViewManagerProvider.get());
    injectConfigRepository(instance, configRepositoryProvider.get());
    injectAuthOperationExecutor(instance, authOperationExecutorProvider.get());
    injectClipboardAvailabilityDispatcher(instance, clipboardAvailabilityDispatcherProvider.get());
    injectConsentManager(instance, consentManagerProvider.get());
    injectChallengeDelegate(instance, challengeDelegateProvider.get());
    injectSamplingProfiler(instance, samplingProfilerProvider.get());
    injectInitLogger(instance, appLoggerProvider.get());
  }

  public static void injectSslCertificatesManager(MailPortalActivity instance,
      SSLCertificatesManager sslCertificatesManager) {
    // A direct field write, so the field must stay non-private and reachable from this package.
    instance.sslCertificatesManager = sslCertificatesManager;
  }

  public static void injectAccessibilityViewManager(MailPortalActivity instance,
      AccessibilityViewManager accessibilityViewManager) {
    // Goes through setAccessibilityViewManager, so any work that setter does happens during
    // injection rather than at a later lifecycle step.
    instance.setAccessibilityViewManager(accessibilityViewManager);
  }

  public static void injectConfigRepository(MailPortalActivity instance,
      ConfigurationRepository configRepository) {
    instance.configRepository = configRepository;
  }

  public static void injectAuthOperationExecutor(MailPortalActivity instance,
      AuthOperationExecutor authOperationExecutor) {
    instance.authOperationExecutor = authOperationExecutor;
  }

  public static void injectClipboardAvailabilityDispatcher(MailPortalActivity instance,
      ClipboardAvailabilityDispatcher clipboardAvailabilityDispatcher) {
    instance.clipboardAvailabilityDispatcher = clipboardAvailabilityDispatcher;
  }

  public static void injectConsentManager(MailPortalActivity instance, ConsentManager consentManager) {
    // Direct field write; injectMembers supplies the provider's value with no null check of its
    // own.
    instance.consentManager = consentManager;
  }

  public static void injectChallengeDelegate(MailPortalActivity instance,
      ChallengeDelegate challengeDelegate) {
    instance.challengeDelegate = challengeDelegate;
  }

  public static void injectSamplingProfiler(MailPortalActivity instance,
      SamplingProfiler samplingProfiler) {
    instance.samplingProfiler = samplingProfiler;
  }

  public static void injectInitLogger(MailPortalActivity instance, Logger appLogger) {
    // Passes the logger to initLogger instead of assigning a field, so initLogger's work runs once
    // per injectMembers call.
    instance.initLogger(appLogger);
  }
}
