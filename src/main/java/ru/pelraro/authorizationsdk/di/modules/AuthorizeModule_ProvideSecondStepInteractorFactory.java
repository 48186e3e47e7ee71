/*
 * Builds a SecondStepInteractor for Dagger by passing a SecondStepRepository, taken from its
 * provider, to AuthorizeModule.createSecondStepInteractor. The factory keeps no instance of its
 * own, so each get() resolves the repository again and asks the module for a new interactor.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository;
import ru.pelraro.authorizationsdk.feature.secondfactor.domain.SecondStepInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthorizeModule_ProvideSecondStepInteractorFactory implements Factory<SecondStepInteractor> {
  private final AuthorizeModule module;

  /**
   * Queried only inside get(), so the repository is resolved at each request rather than when the
   * factory is built.
   */
  private final Provider<SecondStepRepository> repositoryProvider;

  public AuthorizeModule_ProvideSecondStepInteractorFactory(AuthorizeModule module,
      Provider<SecondStepRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SecondStepInteractor get() {
    return provideSecondStepInteractor(module, repositoryProvider.get());
  }

  public static AuthorizeModule_ProvideSecondStepInteractorFactory create(AuthorizeModule module,
      Provider<SecondStepRepository> repositoryProvider) {
    return new AuthorizeModule_ProvideSecondStepInteractorFactory(module, repositoryProvider);
  }

  public static SecondStepInteractor provideSecondStepInteractor(AuthorizeModule instance,
      SecondStepRepository repository) {
    // A null from createSecondStepInteractor fails here with an exception rather than reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.createSecondStepInteractor(repository));
  }
}
