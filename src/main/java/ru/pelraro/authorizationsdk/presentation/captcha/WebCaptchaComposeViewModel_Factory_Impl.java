/*
 * Adapts WebCaptchaComposeViewModel_Factory to the view model's own Factory interface, so a caller
 * holding only that interface can create the view model from a SavedStateHandle. Each call is
 * forwarded unchanged to the delegate.
 */
package ru.pelraro.authorizationsdk.presentation.captcha;

import androidx.lifecycle.SavedStateHandle;
import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

@DaggerGenerated
public final class WebCaptchaComposeViewModel_Factory_Impl implements WebCaptchaComposeViewModel.Factory {
  private final WebCaptchaComposeViewModel_Factory delegateFactory;

  WebCaptchaComposeViewModel_Factory_Impl(WebCaptchaComposeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WebCaptchaComposeViewModel createViewModel(SavedStateHandle savedState) {
    return delegateFactory.createViewModel(savedState);
  }

  /**
   * Wraps one adapter in a provider that returns that same instance on every get.
   */
  public static Provider<WebCaptchaComposeViewModel.Factory> createFactoryProvider(WebCaptchaComposeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WebCaptchaComposeViewModel_Factory_Impl(delegateFactory));
  }
}
