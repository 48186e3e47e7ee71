/*
 * Creates ExternalAccMigrationViewModel for Dagger's assisted injection. The five injected
 * dependencies (dispatcher, logger, analytics, bar helper and resources) are held as providers,
 * and the caller supplies the SavedStateHandle. createViewModel pulls one value from each provider
 * per call and hands them to newInstance, whose parameter order mirrors the view model's
 * constructor. A change to that constructor must be matched in newInstance, create and this
 * class's constructor.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineDispatcher;
import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.authorizationsdk.presentation.externalmigration.analytics.ExternalAccMigrationAnalytics;
import ru.pelraro.util.log.Logger;
import statusnavbars.StatusNavBarHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ExternalAccMigrationViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ExternalAccMigrationAnalytics> analyticsProvider;

  private final Provider<StatusNavBarHelper> systemBarsProvider;

  private final Provider<Resources> resourcesProvider;

  public ExternalAccMigrationViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<ExternalAccMigrationAnalytics> analyticsProvider, Provider<StatusNavBarHelper> systemBarsProvider, Provider<Resources> resourcesProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
    this.analyticsProvider = analyticsProvider;
    this.systemBarsProvider = systemBarsProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static ExternalAccMigrationViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider, Provider<Logger> loggerProvider, Provider<ExternalAccMigrationAnalytics> analyticsProvider, Provider<StatusNavBarHelper> systemBarsProvider, Provider<Resources> resourcesProvider) {
    return new ExternalAccMigrationViewModel_Factory(dispatcherProvider, loggerProvider, analyticsProvider, systemBarsProvider, resourcesProvider);
  }

  /**
   * Calls get on every provider at each creation, so shared or fresh dependencies depend on each
   * provider's binding.
   */
  public ExternalAccMigrationViewModel createViewModel(SavedStateHandle savedState) {
    return newInstance(savedState, dispatcherProvider.get(), loggerProvider.get(), analyticsProvider.get(), systemBarsProvider.get(), resourcesProvider.get());
  }

  /**
   * Static, so the constructor can also be reached without a factory instance when all
   * dependencies are at hand.
   */
  public static ExternalAccMigrationViewModel newInstance(SavedStateHandle savedState, CoroutineDispatcher dispatcher, Logger logger, ExternalAccMigrationAnalytics analytics, StatusNavBarHelper systemBars, Resources resources) {
    return new ExternalAccMigrationViewModel(savedState, dispatcher, logger, analytics, systemBars, resources);
  }
}
