/*
 * Fills a PaymentActivity's injected fields from three providers. injectMembers takes one value
 * from each provider, and each call gets a fresh get(). The first cookie kit factory goes to
 * AuthorizedWebViewActivity_MembersInjector. The second cookie kit factory and the message
 * container are written straight into PaymentActivity's own fields by the static inject methods.
 */
package ru.pelraro.ui.webview;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory;

@QualifierMetadata
@DaggerGenerated
public final class PaymentActivity_MembersInjector implements MembersInjector<PaymentActivity> {
  /**
   * Its value goes to AuthorizedWebViewActivity_MembersInjector.injectCookieKitFactory, not to
   * PaymentActivity's own field.
   */
  private final Provider<CookieKitFactory> cookieKitFactoryProvider;

  /**
   * Same type as the first provider, but its value fills PaymentActivity's own cookieKitFactory
   * field.
   */
  private final Provider<CookieKitFactory> cookieKitFactoryProvider2;

  private final Provider<MessageContainer> messageContainerProvider;

  public PaymentActivity_MembersInjector(Provider<CookieKitFactory> cookieKitFactoryProvider,
      Provider<CookieKitFactory> cookieKitFactoryProvider2,
      Provider<MessageContainer> messageContainerProvider) {
    this.cookieKitFactoryProvider = cookieKitFactoryProvider;
    this.cookieKitFactoryProvider2 = cookieKitFactoryProvider2;
    this.messageContainerProvider = messageContainerProvider;
  }

  public static MembersInjector<PaymentActivity> create(
      Provider<CookieKitFactory> cookieKitFactoryProvider,
      Provider<CookieKitFactory> cookieKitFactoryProvider2,
      Provider<MessageContainer> messageContainerProvider) {
    return new PaymentActivity_MembersInjector(cookieKitFactoryProvider, cookieKitFactoryProvider2, messageContainerProvider);
  }

  @Override
  public void injectMembers(PaymentActivity instance) {
    // Injection through the AuthorizedWebViewActivity injector runs before PaymentActivity's own
    // fields are set.
    AuthorizedWebViewActivity_MembersInjector.injectCookieKitFactory(instance, cookieKitFactoryProvider.get());
    injectCookieKitFactory(instance, cookieKitFactoryProvider2.get());
    injectMessageContainer(instance, messageContainerProvider.get());
  }

  public static void injectCookieKitFactory(PaymentActivity instance,
      CookieKitFactory cookieKitFactory) {
    // The field is assigned directly, so it must stay non-private and visible from this package.
    instance.cookieKitFactory = cookieKitFactory;
  }

  public static void injectMessageContainer(PaymentActivity instance,
      MessageContainer messageContainer) {
    instance.messageContainer = messageContainer;
  }
}
