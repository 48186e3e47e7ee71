/*
 * Creates AuthViewModel instances whose SavedStateHandle comes from the caller at creation time,
 * while the CoroutineDispatcher and Logger come from providers. This class does not implement
 * Factory, because get needs the handle as an argument and so cannot serve as a no-argument
 * provider.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.util.log.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthViewModel_Factory {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<Logger> loggerProvider;

  public AuthViewModel_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> loggerProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.loggerProvider = loggerProvider;
  }

  public AuthViewModel get(SavedStateHandle handle) {
    // The handle is passed through untouched; only the dispatcher and the logger are resolved
    // here, once per call.
    return newInstance(handle, dispatcherProvider.get(), loggerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<Logger> loggerProvider) {
    return new AuthViewModel_Factory(dispatcherProvider, loggerProvider);
  }

  public static AuthViewModel newInstance(SavedStateHandle handle, CoroutineDispatcher dispatcher,
      Logger logger) {
    // A constructor never yields null, so no null check is needed before returning.
    return new AuthViewModel(handle, dispatcher, logger);
  }
}
