package ru.pelraro;

import android.content.SharedPreferences;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

import ru.pelraro.analytics.MailAnalyticsKt;
import ru.pelraro.analytics.WebViewErrorAnalytics;
import ru.pelraro.analytics.monitor.SamplingProfiler;
import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.asserter.core.AsserterConfigFactory;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.calleridentification.CallerIdentification;
import ru.pelraro.config.Configuration;
import ru.pelraro.consent.ConsentManager;
import ru.pelraro.logic.content.AuthTokenProvider;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;
import ru.pelraro.util.MemoryInfoRepository;
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter;
import ru.pelraro.util.log.LogCollector;
import ru.pelraro.util.log.LogRepository;
import ru.pelraro.util.log.Logger;
import ru.pelraro.util.relocation.AccountRelocationManager;
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository;

/**
 * The singleton component in the form Dagger generates it. The bindings of AppModule and BaseModule
 * throw while those modules are still on pending-sources.txt; nothing binds CallerIdentification.
 */
public final class DaggerMailApplication_HiltComponents_SingletonC {
  private DaggerMailApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MailApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class SingletonCImpl extends MailApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
    }

    private static IllegalStateException missing(String binding) {
      return new IllegalStateException(binding + " is not in the build yet");
    }

    @Override
    public void injectMailApplication(MailApplication mailApplication) {
    }

    @Override
    public PermissionAccess.History getPermissionHistory() {
      throw missing("AppModule");
    }

    @Override
    public SamplingProfiler getSamplingProfiler() {
      throw missing("AppModule");
    }

    @Override
    public ConsentManager getConsentManager() {
      return new ConsentManager();
    }

    @Override
    public AccountRelocationManager getAccountRelocationManager() {
      throw missing("AppModule");
    }

    @Override
    public MemoryInfoRepository getMemoryInfoRepository() {
      throw missing("AppModule");
    }

    @Override
    public SessionEventLoggerCounter getSessionEventLoggerCounter() {
      throw missing("AppModule");
    }

    @Override
    public LogRepository getLogRepository() {
      throw missing("AppModule");
    }

    @Override
    public LicenseAgreementConfigRepository getLicenseAgreementConfigRepository() {
      throw missing("AppModule");
    }

    @Override
    public AppMetricsTracker getAppMetricsTracker() {
      throw missing("AppModule");
    }

    @Override
    public WebViewErrorAnalytics getWebViewErrorAnalytics() {
      throw missing("AppModule");
    }

    @Override
    public Configuration getConfiguration() {
      throw missing("BaseModule");
    }

    @Override
    public WebViewWorkaroundManager getWebViewWorkaroundManager() {
      throw missing("BaseModule");
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      throw missing("AppModule");
    }

    @Override
    public AuthTokenProvider getAuthTokenProvider() {
      throw missing("BaseModule");
    }

    @Override
    public AccountManagerWrapper getAccountManagerWrapper() {
      throw missing("BaseModule");
    }

    @Override
    public AsserterConfigFactory getAsserterConfigFactory() {
      throw missing("BaseModule");
    }

    @Override
    public DataManager getDataManager() {
      throw missing("BaseModule");
    }

    @Override
    public Logger getLogger() {
      throw missing("BaseModule");
    }

    @Override
    public LogCollector getLogCollector() {
      throw missing("BaseModule");
    }

    @Override
    public MailAnalyticsKt getMailAnalyticsKt() {
      throw missing("BaseModule");
    }

    @Override
    public CallerIdentification getCallerIdentification() {
      throw missing("A CallerIdentification binding");
    }
  }
}
