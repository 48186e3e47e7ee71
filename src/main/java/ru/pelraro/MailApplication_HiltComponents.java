package ru.pelraro;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Singleton;
import ru.pelraro.dependencies.AppModuleEntryPoint;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.dependencies.CallerIdentificationEntryPoint;

public final class MailApplication_HiltComponents {
  private MailApplication_HiltComponents() {
  }

  @Singleton
  public abstract static class SingletonC implements MailApplication_GeneratedInjector,
      AppModuleEntryPoint,
      BaseModuleEntryPoint,
      CallerIdentificationEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
