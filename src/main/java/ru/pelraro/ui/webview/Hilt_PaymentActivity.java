package ru.pelraro.ui.webview;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_PaymentActivity extends AuthorizedWebViewActivity<PayFromLetterPresenter, WebViewInteractor> {
  private boolean injected = false;

  Hilt_PaymentActivity() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((PaymentActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponent>unsafeCast(this.generatedComponent())).injectPaymentActivity(UnsafeCasts.<PaymentActivity>unsafeCast(this));
    }
  }
}
