package ru.pelraro.ui.readmail;

import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_ReadFolderActivity extends ReadActivity {
  private boolean injected = false;

  Hilt_ReadFolderActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReadFolderActivity_GeneratedInjector) this.generatedComponent()).injectReadFolderActivity(UnsafeCasts.<ReadFolderActivity>unsafeCast(this));
    }
  }
}
