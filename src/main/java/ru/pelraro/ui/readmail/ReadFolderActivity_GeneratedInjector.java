package ru.pelraro.ui.readmail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point in the activity component that injects ReadFolderActivity's dependencies.
 */
@OriginatingElement(
    topLevelClass = ReadFolderActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReadFolderActivity_GeneratedInjector {
  void injectReadFolderActivity(ReadFolderActivity slideStackActivity);
}
