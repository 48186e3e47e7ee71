/*
 * Provides the CoroutineDispatcher for the view-model binding as a Dagger Factory. It takes the
 * value from getDefaultDispatcher, not from getIoDispatcher, which the I/O dispatcher factory
 * uses. Each get() reads the module again.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizeModule_ProvideViewModelDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final AuthorizeModule module;

  public AuthorizeModule_ProvideViewModelDispatcherFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideViewModelDispatcher(module);
  }

  public static AuthorizeModule_ProvideViewModelDispatcherFactory create(AuthorizeModule module) {
    return new AuthorizeModule_ProvideViewModelDispatcherFactory(module);
  }

  /**
   * Static entry that reads the module on every call and turns a null dispatcher into an
   * exception.
   */
  public static CoroutineDispatcher provideViewModelDispatcher(AuthorizeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDefaultDispatcher());
  }
}
