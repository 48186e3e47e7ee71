/*
 * Supplies the nested YandexInteractor.Factory through Dagger's Factory contract. Its get() reads
 * a Context, a DeviceInfoProvider and a YandexRepository and passes them through newInstance. It
 * holds three of the five values that YandexInteractor_Factory passes to the interactor's
 * constructor; the String and Oauth2Params are not held here.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRepository;
import ru.pelraro.network.utils.device.DeviceInfoProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YandexInteractor_Factory_Factory implements Factory<YandexInteractor.Factory> {
  private final Provider<Context> contextProvider;

  /**
   * Returns the DeviceInfoProvider object itself when get() is called; the field is the Provider
   * wrapping it.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<YandexRepository> repositoryProvider;

  public YandexInteractor_Factory_Factory(Provider<Context> contextProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<YandexRepository> repositoryProvider) {
    // Stores the providers without checks; a null one surfaces only when get() runs.
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static YandexInteractor_Factory_Factory create(Provider<Context> contextProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<YandexRepository> repositoryProvider) {
    return new YandexInteractor_Factory_Factory(contextProvider, deviceInfoProvider, repositoryProvider);
  }

  public static YandexInteractor.Factory newInstance(Context context,
      DeviceInfoProvider deviceInfoProvider, YandexRepository repository) {
    return new YandexInteractor.Factory(context, deviceInfoProvider, repository);
  }

  @Override
  public YandexInteractor.Factory get() {
    // Each get() builds a new YandexInteractor.Factory, so callers that need one shared factory
    // rely on how this binding is scoped.
    return newInstance(contextProvider.get(), deviceInfoProvider.get(), repositoryProvider.get());
  }
}
