/*
 * Turns a YahooRepository from its provider into a YahooInteractor through
 * YahooModule.createYahooInteractor, so the type this class offers to the graph is
 * YahooInteractor, even though the class name mentions the repository. Callers go through create
 * and then get, or call provideYahooInteractor directly. Each get builds an interactor from a
 * freshly resolved repository.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository;
import ru.pelraro.authorizationsdk.feature.yahoo.domain.YahooInteractor;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class YahooModule_ProvideYahooRepositoryFactory implements Factory<YahooInteractor> {
  private final YahooModule module;

  private final Provider<YahooRepository> repositoryProvider;

  public YahooModule_ProvideYahooRepositoryFactory(YahooModule module,
      Provider<YahooRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public YahooInteractor get() {
    return provideYahooInteractor(module, repositoryProvider.get());
  }

  public static YahooModule_ProvideYahooRepositoryFactory create(YahooModule module,
      Provider<YahooRepository> repositoryProvider) {
    return new YahooModule_ProvideYahooRepositoryFactory(module, repositoryProvider);
  }

  public static YahooInteractor provideYahooInteractor(YahooModule instance,
      YahooRepository repository) {
    // The module's result is null-checked before it is returned, so consumers of this
    // YahooInteractor binding never receive null from it.
    return Preconditions.checkNotNullFromProvides(instance.createYahooInteractor(repository));
  }
}
