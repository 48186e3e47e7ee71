/*
 * Supplies a redirect URI string by passing an Android Context from its provider to
 * YahooModule.getRedirectUri. As a Factory of String it hands out whatever the module returns, and
 * each get repeats the lookup, so the string is not cached here.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class YahooModule_ProvideYahooRedirectUriFactory implements Factory<String> {
  private final YahooModule module;

  private final Provider<Context> contextProvider;

  public YahooModule_ProvideYahooRedirectUriFactory(YahooModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static YahooModule_ProvideYahooRedirectUriFactory create(YahooModule module, Provider<Context> contextProvider) {
    return new YahooModule_ProvideYahooRedirectUriFactory(module, contextProvider);
  }


  @Override
  public String get() {
    // The Context is fetched on every call rather than stored, so the module always works from the
    // Context the provider currently yields.
    return provideYahooRedirectUri(module, contextProvider.get());
  }

  public static String provideYahooRedirectUri(YahooModule instance, Context context) {
    // A null URI from the module fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getRedirectUri(context));
  }
}
