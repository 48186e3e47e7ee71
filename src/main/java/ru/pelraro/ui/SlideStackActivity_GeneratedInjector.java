/*
 * Hilt entry point installed in the activity component, letting the component inject the
 * dependencies SlideStackActivity declares.
 */
package ru.pelraro.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SlideStackActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SlideStackActivity_GeneratedInjector {
  void injectSlideStackActivity(SlideStackActivity slideStackActivity);
}
