/*
 * Sets three Provider fields on a ReadActivity, one static method per field. Each method stores
 * the provider itself, not an instance, so the activity gets an object only when it calls get(),
 * and can get one each time it needs it. The fields are assigned directly, so they have to be
 * visible from this package.
 */
package ru.pelraro.ui.readmail;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;
import ru.pelraro.portal.kit.PortalAppLifecycleTracker;

/**
 * Fills ReadActivity's injected providers for the injectors of its subclasses.
 */
@QualifierMetadata
@DaggerGenerated
public final class ReadActivity_MembersInjector {
  /**
   * Private, because the class only holds static methods and is never created.
   */
  private ReadActivity_MembersInjector() {
  }

  public static void injectPortalLifecycleTrackerProvider(ReadActivity instance,
      Provider<PortalAppLifecycleTracker> portalLifecycleTrackerProvider) {
    instance.portalLifecycleTrackerProvider = portalLifecycleTrackerProvider;
  }

  public static void injectWebViewWorkaroundManagerProvider(ReadActivity instance,
      Provider<WebViewWorkaroundManager> webViewWorkaroundManagerProvider) {
    instance.webViewWorkaroundManagerProvider = webViewWorkaroundManagerProvider;
  }

  public static void injectConfigRepositoryProvider(ReadActivity instance,
      Provider<ConfigurationRepository> configRepositoryProvider) {
    instance.configRepositoryProvider = configRepositoryProvider;
  }
}
