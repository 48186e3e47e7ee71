package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

/**
 * Turns the injected Retrofit into CommonExternalAccMailApi through createExternalAccountApi. The
 * base URL and client come entirely from the Retrofit that retrofitProvider returns.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideBaseMailApiFactory implements Factory<CommonExternalAccMailApi> {
  private NetworkModule module;

  private Provider<Retrofit> retrofitProvider;

  @Override
  public CommonExternalAccMailApi get() {
    return provideBaseMailApi(module, retrofitProvider.get());
  }

  public static CommonExternalAccMailApi provideBaseMailApi(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.f(instance.createExternalAccountApi(retrofit));
  }
}
