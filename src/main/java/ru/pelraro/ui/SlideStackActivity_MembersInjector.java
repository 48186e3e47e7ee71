/*
 * Fills SlideStackActivity's dependencies from four providers given to the constructor. Each
 * injectMembers call pulls a value from every provider at that moment and assigns them in a fixed
 * order: logger, accessibility view manager, consent manager, then global app observer. The public
 * static inject methods let each dependency be set on its own, for example in tests.
 */
package ru.pelraro.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.pelraro.consent.ConsentManager;
import ru.pelraro.portal.kit.utils.GlobalAppObserver;
import ru.pelraro.ui.accessibility.AccessibilityViewManager;
import ru.pelraro.util.log.Logger;

@QualifierMetadata
@DaggerGenerated
public final class SlideStackActivity_MembersInjector implements MembersInjector<SlideStackActivity> {
  private final Provider<Logger> loggerProvider;

  private final Provider<AccessibilityViewManager> accessibilityViewManagerProvider;

  private final Provider<ConsentManager> consentManagerProvider;

  private final Provider<GlobalAppObserver> globalAppObserverProvider;

  public SlideStackActivity_MembersInjector(Provider<Logger> loggerProvider,
      Provider<AccessibilityViewManager> accessibilityViewManagerProvider,
      Provider<ConsentManager> consentManagerProvider,
      Provider<GlobalAppObserver> globalAppObserverProvider) {
    this.loggerProvider = loggerProvider;
    this.accessibilityViewManagerProvider = accessibilityViewManagerProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.globalAppObserverProvider = globalAppObserverProvider;
  }

  @Override
  public void injectMembers(SlideStackActivity instance) {
    // Providers are queried at injection time, not when this injector is constructed, so each call
    // reflects what the providers supply then.
    injectLogger(instance, loggerProvider.get());
    injectAccessibilityViewManager(instance, accessibilityViewManagerProvider.get());
    injectConsentManager(instance, consentManagerProvider.get());
    injectGlobalAppObserver(instance, globalAppObserverProvider.get());
  }

  public static void injectLogger(SlideStackActivity instance, Logger logger) {
    // The logger goes through a setter, while the other three are direct field writes, so those
    // fields must not be private.
    instance.setLogger(logger);
  }

  public static void injectAccessibilityViewManager(SlideStackActivity instance,
      AccessibilityViewManager accessibilityViewManager) {
    instance.accessibilityViewManager = accessibilityViewManager;
  }

  public static void injectConsentManager(SlideStackActivity instance,
      ConsentManager consentManager) {
    instance.consentManager = consentManager;
  }

  public static void injectGlobalAppObserver(SlideStackActivity instance,
      GlobalAppObserver globalAppObserver) {
    instance.globalAppObserver = globalAppObserver;
  }
}
