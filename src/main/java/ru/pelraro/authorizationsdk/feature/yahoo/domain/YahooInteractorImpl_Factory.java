/*
 * Supplies YahooInteractorImpl through Dagger's Factory contract. get() reads a YahooRepository
 * from the provider and constructs the interactor with it through newInstance.
 * YahooRepository_Factory in this document produces the type this provider yields.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YahooInteractorImpl_Factory implements Factory<YahooInteractorImpl> {
  /**
   * Read lazily, so no repository exists until the first get() call.
   */
  private final Provider<YahooRepository> repositoryProvider;

  public YahooInteractorImpl_Factory(Provider<YahooRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static YahooInteractorImpl_Factory create(Provider<YahooRepository> repositoryProvider) {
    return new YahooInteractorImpl_Factory(repositoryProvider);
  }


  public static YahooInteractorImpl newInstance(YahooRepository repository) {
    return new YahooInteractorImpl(repository);
  }

  @Override
  public YahooInteractorImpl get() {
    // Each call yields a new interactor around whatever repository the provider returns at that
    // moment.
    YahooInteractorImpl instance = newInstance(repositoryProvider.get());
    return instance;
  }
}
