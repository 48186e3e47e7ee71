/*
 * Hilt entry point installed in the activity component; the component implements it to inject
 * SearchActivity's members.
 */
package ru.pelraro.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
