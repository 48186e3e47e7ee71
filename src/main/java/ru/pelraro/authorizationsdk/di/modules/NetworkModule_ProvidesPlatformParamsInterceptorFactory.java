/*
 * Builds the PlatformParamsInterceptor from a Context and a PlatformParams value through
 * NetworkModule.createPlatformParamsInterceptor. Both inputs are pulled from their providers
 * inside get(), Context first, so any change in what either binding supplies shows up on the next
 * call. The static providePlatformParamsInterceptor makes the module call and throws on a null
 * result. The factory itself holds only the module and the two providers.
 */
package ru.pelraro.authorizationsdk.di.modules;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.pelraro.network.utils.client.interceptor.platform.PlatformParamsInterceptor;
import ru.pelraro.network.utils.client.platform.PlatformParams;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvidesPlatformParamsInterceptorFactory implements Factory<PlatformParamsInterceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the PlatformParams object. The static method passes it on under the name
   * requestParams.
   */
  private final Provider<PlatformParams> platformParamsProvider;

  public NetworkModule_ProvidesPlatformParamsInterceptorFactory(NetworkModule module, Provider<Context> contextProvider, Provider<PlatformParams> platformParamsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.platformParamsProvider = platformParamsProvider;
  }

  public static NetworkModule_ProvidesPlatformParamsInterceptorFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<PlatformParams> platformParamsProvider) {
    return new NetworkModule_ProvidesPlatformParamsInterceptorFactory(module, contextProvider, platformParamsProvider);
  }


  @Override
  public PlatformParamsInterceptor get() {
    return providePlatformParamsInterceptor(module, contextProvider.get(), platformParamsProvider.get());
  }

  public static PlatformParamsInterceptor providePlatformParamsInterceptor(NetworkModule instance,
      Context context, PlatformParams requestParams) {
    return Preconditions.checkNotNullFromProvides(instance.createPlatformParamsInterceptor(context, requestParams));
  }
}
