/*
 * Turns a Retrofit instance into the CommonExternalAccMailApi by calling
 * NetworkModule.createExternalAccountApi, as a Dagger Factory. The Retrofit comes from
 * retrofitProvider at each get(), so the API is bound to whichever Retrofit that provider yields.
 * Nothing is kept between calls.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideBaseMailApiFactory implements Factory<CommonExternalAccMailApi> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideBaseMailApiFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideBaseMailApiFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBaseMailApiFactory(module, retrofitProvider);
  }


  @Override
  public CommonExternalAccMailApi get() {
    return provideBaseMailApi(module, retrofitProvider.get());
  }

  public static CommonExternalAccMailApi provideBaseMailApi(NetworkModule instance, Retrofit retrofit) {
    // The static form lets a component call the module directly. A null API from
    // createExternalAccountApi raises an exception.
    return Preconditions.checkNotNullFromProvides(instance.createExternalAccountApi(retrofit));
  }
}
