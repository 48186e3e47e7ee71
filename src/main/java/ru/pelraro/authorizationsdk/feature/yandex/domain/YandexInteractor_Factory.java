/*
 * Supplies YandexInteractor through Dagger's Factory contract from five provider-backed values: a
 * Context, a String, a DeviceInfoProvider, Oauth2Params and a YandexRepository. get() reads every
 * provider on each call and passes the results in constructor order through newInstance.
 * YandexRepository_Factory in this document produces the repository type that repositoryProvider
 * yields.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRepository;
import ru.pelraro.network.utils.device.DeviceInfoProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YandexInteractor_Factory implements Factory<YandexInteractor> {
  private final Provider<Context> contextProvider;

  private final Provider<String> stringProvider;

  /**
   * A provider of DeviceInfoProvider objects; get() returns the DeviceInfoProvider passed to the
   * interactor, not another provider.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * YandexInteractor.Factory takes neither this value nor the String, so only this path passes
   * them at construction.
   */
  private final Provider<Oauth2Params> oauth2ParamsProvider;

  private final Provider<YandexRepository> repositoryProvider;

  public YandexInteractor_Factory(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<Oauth2Params> oauth2ParamsProvider, Provider<YandexRepository> repositoryProvider) {
    // Only stores the providers; none is read until get().
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.oauth2ParamsProvider = oauth2ParamsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static YandexInteractor_Factory create(Provider<Context> contextProvider, Provider<String> stringProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<Oauth2Params> oauth2ParamsProvider, Provider<YandexRepository> repositoryProvider) {
    return new YandexInteractor_Factory(contextProvider, stringProvider, deviceInfoProvider, oauth2ParamsProvider, repositoryProvider);
  }


  public static YandexInteractor newInstance(Context context, String string,
      DeviceInfoProvider deviceInfoProvider, Oauth2Params oauth2Params,
      YandexRepository repository) {
    return new YandexInteractor(context, string, deviceInfoProvider, oauth2Params, repository);
  }

  @Override
  public YandexInteractor get() {
    // Builds a new interactor on every call from the providers' current results.
    YandexInteractor instance = newInstance(contextProvider.get(), stringProvider.get(), deviceInfoProvider.get(), oauth2ParamsProvider.get(), repositoryProvider.get());
    return instance;
  }
}
