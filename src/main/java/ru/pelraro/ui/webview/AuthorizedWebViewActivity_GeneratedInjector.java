/*
 * Entry point in the activity component that injects an AuthorizedWebViewActivity's members. The
 * Hilt base activity casts its component to this type to call it.
 */
package ru.pelraro.ui.webview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = AuthorizedWebViewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface AuthorizedWebViewActivity_GeneratedInjector {
  void injectAuthorizedWebViewActivity(AuthorizedWebViewActivity authorizedWebViewActivity);
}
