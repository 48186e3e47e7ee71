/*
 * Hilt entry point installed in the activity component, through which the component injects the
 * dependencies SelectPhoneActivity declares.
 */
package ru.pelraro.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SelectPhoneActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SelectPhoneActivity_GeneratedInjector {
  void injectSelectPhoneActivity(SelectPhoneActivity selectPhoneActivity);
}
