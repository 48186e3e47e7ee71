/*
 * Supplies a CommonWebViewClient to the dependency graph by asking
 * SecondFactorModule.createWebViewClient for one, fed with a Logger and a CriticalAuthRequests
 * drawn from their providers. The component either keeps an instance built through create and
 * calls get, or calls the static provideWebClient directly when it already holds the arguments.
 * Each get resolves both providers afresh and calls the module again, so no web client is cached
 * in this class.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests;
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient;
import ru.pelraro.util.log.Logger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SecondFactorModule_ProvideWebClientFactory implements Factory<CommonWebViewClient> {
  private final SecondFactorModule module;

  private final Provider<Logger> loggerProvider;

  private final Provider<CriticalAuthRequests> requestsProvider;

  public SecondFactorModule_ProvideWebClientFactory(SecondFactorModule module,
      Provider<Logger> loggerProvider, Provider<CriticalAuthRequests> requestsProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.requestsProvider = requestsProvider;
  }

  @Override
  public CommonWebViewClient get() {
    // Java evaluates arguments left to right, so the Logger provider is asked before the
    // CriticalAuthRequests provider; if the first throws, the second is never resolved.
    return provideWebClient(module, loggerProvider.get(), requestsProvider.get());
  }

  public static SecondFactorModule_ProvideWebClientFactory create(SecondFactorModule module,
      Provider<Logger> loggerProvider, Provider<CriticalAuthRequests> requestsProvider) {
    return new SecondFactorModule_ProvideWebClientFactory(module, loggerProvider, requestsProvider);
  }

  public static CommonWebViewClient provideWebClient(SecondFactorModule instance, Logger logger,
      CriticalAuthRequests requests) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here, so null never enters the graph as a web client.
    return Preconditions.checkNotNullFromProvides(instance.createWebViewClient(logger, requests));
  }
}
