/*
 * Dagger factory for CriticalAuthRequests. Each get takes Resources from its provider and builds a
 * new instance, which compares a URL's authority with the auth_default_host string. create and
 * newInstance give generated code direct ways to build the factory or the object.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.inject.Provider;
import ru.pelraro.android_utils.wrapper.Resources;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CriticalAuthRequests_Factory implements Factory<CriticalAuthRequests> {
  private final Provider<Resources> resourcesProvider;

  public CriticalAuthRequests_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static CriticalAuthRequests_Factory create(Provider<Resources> resourcesProvider) {
    return new CriticalAuthRequests_Factory(resourcesProvider);
  }

  @Override
  public CriticalAuthRequests get() {
    return newInstance(resourcesProvider.get());
  }

  public static CriticalAuthRequests newInstance(Resources resources) {
    return new CriticalAuthRequests(resources);
  }
}
