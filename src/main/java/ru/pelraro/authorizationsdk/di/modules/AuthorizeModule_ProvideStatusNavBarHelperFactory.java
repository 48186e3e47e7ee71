/*
 * Exposes AuthorizeModule.createStatusNavBarHelper as a Dagger Factory for StatusNavBarHelper,
 * with no other inputs. Nothing is cached here, so each get() calls the module method again
 * through the static provideStatusNavBarHelper.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import statusnavbars.StatusNavBarHelper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizeModule_ProvideStatusNavBarHelperFactory implements Factory<StatusNavBarHelper> {
  private final AuthorizeModule module;

  public AuthorizeModule_ProvideStatusNavBarHelperFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public StatusNavBarHelper get() {
    return provideStatusNavBarHelper(module);
  }

  public static AuthorizeModule_ProvideStatusNavBarHelperFactory create(AuthorizeModule module) {
    return new AuthorizeModule_ProvideStatusNavBarHelperFactory(module);
  }

  /**
   * Wraps the module call in a null check, so a null helper stops with an exception at provision
   * time.
   */
  public static StatusNavBarHelper provideStatusNavBarHelper(AuthorizeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createStatusNavBarHelper());
  }
}
