package ru.pelraro.ui.portal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects MailPortalActivity's dependencies.
 */
@OriginatingElement(
    topLevelClass = MailPortalActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MailPortalActivity_GeneratedInjector {
  void injectMailPortalActivity(MailPortalActivity mailPortalActivity);
}
