/*
 * Fills the injected fields of a MailViewFragment from eight providers handed over at
 * construction. injectMembers walks the providers in a fixed order and writes each result through
 * the matching static setter. Six fields get an instance, obtained by calling get() at injection
 * time. The calendar delegates factory and the auth operation executor get their Provider instead,
 * so the fragment obtains those objects later through it. The static setters each write exactly
 * one field, so they can also be called one at a time without this class's instance.
 */
package ru.pelraro.ui.fragments.mailbox;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import ru.pelraro.analytics.monitor.SamplingProfiler;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.share.ShareMailAnalytics;
import ru.pelraro.ui.fragments.mailbox.plates.calendar.CalendarDelegatesFactory;
import ru.pelraro.util.log.Logger;
import ru.pelraro.util.reporter.AppReporter;

@QualifierMetadata
@DaggerGenerated
public final class MailViewFragment_MembersInjector implements MembersInjector<MailViewFragment> {
  private final Provider<AppReporter> appReporterProvider;

  private final Provider<ShareMailAnalytics> shareMailAnalyticsProvider;

  private final Provider<ImageLoaderRepository> imageLoaderRepositoryProvider;

  private final Provider<EmailsActionAnalyticsHandler> emailsActionAnalyticsHandlerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<CalendarDelegatesFactory> calendarDelegatesFactoryProvider;

  private final Provider<AuthOperationExecutor> authOperationExecutorProvider;

  private final Provider<SamplingProfiler> samplingProfilerProvider;

  public MailViewFragment_MembersInjector(Provider<AppReporter> appReporterProvider,
      Provider<ShareMailAnalytics> shareMailAnalyticsProvider,
      Provider<ImageLoaderRepository> imageLoaderRepositoryProvider,
      Provider<EmailsActionAnalyticsHandler> emailsActionAnalyticsHandlerProvider,
      Provider<Logger> loggerProvider,
      Provider<CalendarDelegatesFactory> calendarDelegatesFactoryProvider,
      Provider<AuthOperationExecutor> authOperationExecutorProvider,
      Provider<SamplingProfiler> samplingProfilerProvider) {
    this.appReporterProvider = appReporterProvider;
    this.shareMailAnalyticsProvider = shareMailAnalyticsProvider;
    this.imageLoaderRepositoryProvider = imageLoaderRepositoryProvider;
    this.emailsActionAnalyticsHandlerProvider = emailsActionAnalyticsHandlerProvider;
    this.loggerProvider = loggerProvider;
    this.calendarDelegatesFactoryProvider = calendarDelegatesFactoryProvider;
    this.authOperationExecutorProvider = authOperationExecutorProvider;
    this.samplingProfilerProvider = samplingProfilerProvider;
  }

  @Override
  public void injectMembers(MailViewFragment instance) {
    injectAppReporter(instance, appReporterProvider.get());
    injectShareMailAnalytics(instance, shareMailAnalyticsProvider.get());
    injectImageLoaderRepository(instance, imageLoaderRepositoryProvider.get());
    injectEmailsActionAnalyticsHandler(instance, emailsActionAnalyticsHandlerProvider.get());
    injectLogger(instance, loggerProvider.get());
    // The provider itself is stored, not one of its objects. The fragment's field is a Provider,
    // so it can ask for a CalendarDelegatesFactory only when it needs one, and as many times as it
    // needs.
    injectCalendarDelegatesFactoryProvider(instance, calendarDelegatesFactoryProvider);
    // As with the calendar factory, the fragment keeps the provider and asks it for an
    // AuthOperationExecutor on demand.
    injectAuthOperationExecutorProvider(instance, authOperationExecutorProvider);
    injectSamplingProfiler(instance, samplingProfilerProvider.get());
  }

  /**
   * Writes the field directly from outside the fragment. The fragment's field therefore cannot be
   * private, and this setter works only from this package.
   */
  public static void injectAppReporter(MailViewFragment instance, AppReporter appReporter) {
    instance.appReporter = appReporter;
  }

  public static void injectShareMailAnalytics(MailViewFragment instance,
      ShareMailAnalytics shareMailAnalytics) {
    instance.shareMailAnalytics = shareMailAnalytics;
  }

  public static void injectImageLoaderRepository(MailViewFragment instance,
      ImageLoaderRepository imageLoaderRepository) {
    instance.imageLoaderRepository = imageLoaderRepository;
  }

  public static void injectEmailsActionAnalyticsHandler(MailViewFragment instance,
      EmailsActionAnalyticsHandler emailsActionAnalyticsHandler) {
    instance.emailsActionAnalyticsHandler = emailsActionAnalyticsHandler;
  }

  public static void injectLogger(MailViewFragment instance, Logger logger) {
    instance.logger = logger;
  }

  /**
   * Takes a Provider rather than an instance, matching the type of the fragment's field.
   */
  public static void injectCalendarDelegatesFactoryProvider(MailViewFragment instance,
      Provider<CalendarDelegatesFactory> calendarDelegatesFactoryProvider) {
    instance.calendarDelegatesFactoryProvider = calendarDelegatesFactoryProvider;
  }

  public static void injectAuthOperationExecutorProvider(MailViewFragment instance,
      Provider<AuthOperationExecutor> authOperationExecutorProvider) {
    instance.authOperationExecutorProvider = authOperationExecutorProvider;
  }

  public static void injectSamplingProfiler(MailViewFragment instance,
      SamplingProfiler samplingProfiler) {
    instance.samplingProfiler = samplingProfiler;
  }
}
