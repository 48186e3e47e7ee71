/*
 * Exposes the LogFilter that NetworkModule.createLogFilter returns, as a Dagger Factory with no
 * inputs besides the module. Each get() calls the module again through the static
 * provideLogFilter, which throws if the filter is null.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.pelraro.util.log.LogFilter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesLogFilterFactory implements Factory<LogFilter> {
  private final NetworkModule module;

  public NetworkModule_ProvidesLogFilterFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LogFilter get() {
    return provideLogFilter(module);
  }

  public static NetworkModule_ProvidesLogFilterFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesLogFilterFactory(module);
  }

  /**
   * Static so a component can request the filter without keeping a factory object.
   */
  public static LogFilter provideLogFilter(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createLogFilter());
  }
}
