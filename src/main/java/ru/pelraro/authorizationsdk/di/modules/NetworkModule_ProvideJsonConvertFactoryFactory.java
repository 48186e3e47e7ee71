/*
 * Supplies the Retrofit Converter.Factory that NetworkModule.createJsonConverterFactory builds,
 * with no inputs other than the module, as a Dagger Factory. Each get() goes through the static
 * provideJsonConvertFactory, which calls the module again and throws if it returns null.
 */
package ru.pelraro.authorizationsdk.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Converter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideJsonConvertFactoryFactory implements Factory<Converter.Factory> {
  private final NetworkModule module;

  public NetworkModule_ProvideJsonConvertFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return provideJsonConvertFactory(module);
  }

  public static NetworkModule_ProvideJsonConvertFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideJsonConvertFactoryFactory(module);
  }

  /**
   * Callable without a factory instance, for components that call the binding directly.
   */
  public static Converter.Factory provideJsonConvertFactory(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createJsonConverterFactory());
  }
}
