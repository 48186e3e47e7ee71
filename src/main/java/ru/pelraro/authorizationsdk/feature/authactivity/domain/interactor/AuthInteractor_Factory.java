/*
 * Builds an AuthInteractor around an ExternalAccMailAuthorizationRepository fetched from its only
 * provider. It calls the constructor directly, so unlike the module-backed factories it has no
 * null check. Each get resolves the repository again and returns a new interactor.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthInteractor_Factory implements Factory<AuthInteractor> {
  private final Provider<ExternalAccMailAuthorizationRepository> repositoryProvider;

  public AuthInteractor_Factory(Provider<ExternalAccMailAuthorizationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static AuthInteractor_Factory create(Provider<ExternalAccMailAuthorizationRepository> repositoryProvider) {
    return new AuthInteractor_Factory(repositoryProvider);
  }


  @Override
  public AuthInteractor get() {
    // newInstance is static, so the component can skip this instance when it already holds a
    // repository.
    return newInstance(repositoryProvider.get());
  }

  public static AuthInteractor newInstance(
      ExternalAccMailAuthorizationRepository repository) {
    return new AuthInteractor(repository);
  }
}
