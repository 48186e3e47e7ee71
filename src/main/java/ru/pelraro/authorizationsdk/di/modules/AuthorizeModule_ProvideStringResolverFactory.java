/*
 * Produces the string-resolving Resources wrapper by handing a Context from its provider to
 * AuthorizeModule.createResources. get() resolves the Context first, then calls the static
 * provideStringResolver, which invokes the module and rejects null. The factory keeps no result
 * between calls.
 */
package ru.pelraro.authorizationsdk.di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizeModule_ProvideStringResolverFactory implements Factory<Resources> {
  private final AuthorizeModule module;

  /**
   * Read on each get(), so the wrapped Context is whichever one the binding supplies at that call.
   */
  private final Provider<Context> contextProvider;

  public AuthorizeModule_ProvideStringResolverFactory(AuthorizeModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Resources get() {
    return provideStringResolver(module, contextProvider.get());
  }

  public static AuthorizeModule_ProvideStringResolverFactory create(AuthorizeModule module,
      Provider<Context> contextProvider) {
    return new AuthorizeModule_ProvideStringResolverFactory(module, contextProvider);
  }

  public static Resources provideStringResolver(AuthorizeModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createResources(context));
  }
}
