/*
 * Builds QrAuthViewModel from a dispatcher and a logger. The instance keeps a provider for each,
 * and get asks both for a value every time, so each call gives a new view model.
 */
package ru.pelraro.authorizationsdk.presentation.qr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class QrAuthViewModel_Factory implements Factory<QrAuthViewModel> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  public QrAuthViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Static entry point that only wraps the constructor.
   */
  public static QrAuthViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider) {
    return new QrAuthViewModel_Factory(dispatcherProvider, loggerProvider);
  }

  @Override
  public QrAuthViewModel get() {
    return newInstance(dispatcherProvider.get(), loggerProvider.get());
  }

  /**
   * Builds directly from the given values, with no providers.
   */
  public static QrAuthViewModel newInstance(CoroutineDispatcher dispatcher, Logger logger) {
    return new QrAuthViewModel(dispatcher, logger);
  }
}
