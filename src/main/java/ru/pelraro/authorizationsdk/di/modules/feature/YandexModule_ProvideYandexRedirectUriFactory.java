/*
 * Supplies the Yandex redirect URI string by passing a Context from its provider to
 * YandexModule.getRedirectUri. Each get repeats both the Context lookup and the module call, so
 * nothing is cached in this factory.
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
public final class YandexModule_ProvideYandexRedirectUriFactory implements Factory<String> {
  private final YandexModule module;

  private final Provider<Context> contextProvider;

  public YandexModule_ProvideYandexRedirectUriFactory(YandexModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static YandexModule_ProvideYandexRedirectUriFactory create(YandexModule module, Provider<Context> contextProvider) {
    return new YandexModule_ProvideYandexRedirectUriFactory(module, contextProvider);
  }


  @Override
  public String get() {
    // The static provideYandexRedirectUri does the real work, so the component can bypass the
    // instance when it already holds a Context.
    return provideYandexRedirectUri(module, contextProvider.get());
  }

  public static String provideYandexRedirectUri(YandexModule instance, Context context) {
    // A null string from getRedirectUri makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.getRedirectUri(context));
  }
}
