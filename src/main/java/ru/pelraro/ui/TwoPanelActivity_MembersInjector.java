/*
 * Static helper that sets the web-view workaround manager on a TwoPanelActivity when a subclass
 * screen is injected.
 */
package ru.pelraro.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;

/**
 * Fills TwoPanelActivity's injected field for the injectors of its subclasses.
 */
@QualifierMetadata
@DaggerGenerated
public final class TwoPanelActivity_MembersInjector {
  private TwoPanelActivity_MembersInjector() {
  }

  public static void injectWebViewWorkaroundManager(TwoPanelActivity instance,
      WebViewWorkaroundManager webViewWorkaroundManager) {
    // Writes the field directly, so the field must stay visible to this package.
    instance.webViewWorkaroundManager = webViewWorkaroundManager;
  }
}
