/*
 * Supplies the CoroutineDispatcher that AuthorizeModule returns from getIoDispatcher, as a Dagger
 * Factory. get() forwards to the static provideIoDispatcher, which reads the module on each call
 * and rejects a null result.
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
public final class AuthorizeModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final AuthorizeModule module;

  public AuthorizeModule_ProvideIoDispatcherFactory(AuthorizeModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static AuthorizeModule_ProvideIoDispatcherFactory create(AuthorizeModule module) {
    return new AuthorizeModule_ProvideIoDispatcherFactory(module);
  }

  /**
   * Static so a component can get the dispatcher without building a factory. A null from
   * getIoDispatcher raises an exception instead of being injected.
   */
  public static CoroutineDispatcher provideIoDispatcher(AuthorizeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getIoDispatcher());
  }
}
