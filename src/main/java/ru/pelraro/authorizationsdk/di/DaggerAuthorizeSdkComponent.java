/*
 * Assembles the authorization SDK's object graph. A builder collects the caller's platform
 * objects, settings and secrets, and checks that each required one is present. It then passes
 * them, with fresh module instances, to a component that wires providers for the view-model
 * factories, the repositories and the network clients. Values go from the builder setters through
 * build() into the component constructor, which stores a few of them in final fields and then
 * calls initialize to chain the providers in dependency order. Only the JSON converter factory,
 * the external OkHttp client and the device info provider are memoized per component through
 * DoubleCheck; this class adds no caching to any other provider. Callers take a builder from
 * newBuilder(), set every required value and call build(), then use the getters or
 * inject(AuthActivity).
 */
package ru.pelraro.authorizationsdk.di;

import android.accounts.AccountManager;
import android.content.Context;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import okhttp3.OkHttpClient;

import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideIoDispatcherFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideSecondStepInteractorFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideStatusNavBarHelperFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideStringResolverFactory;
import ru.pelraro.authorizationsdk.di.modules.AuthorizeModule_ProvideViewModelDispatcherFactory;
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthHostProviderFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseAuthRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideBaseMailApiFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideExternalOkHttpClientFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvideJsonConvertFactoryFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogFilterFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesLogInterceptorFactory;
import ru.pelraro.authorizationsdk.di.modules.NetworkModule_ProvidesRetryInterceptorFactory;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule;
import ru.pelraro.authorizationsdk.di.modules.PlatformModule_ProvidesDeviceInfoFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.SecondFactorModule;
import ru.pelraro.authorizationsdk.di.modules.feature.SecondFactorModule_ProvideWebClientFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooApiFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooRepositoryFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YahooModule_ProvideYahooRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule_ProvideYandexRetrofitFactory;
import ru.pelraro.authorizationsdk.di.modules.feature.YandexModule_ProvideYandnexApiFactory;
import ru.pelraro.authorizationsdk.di.viewmodel.extra.ViewModelFactory;
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl;
import ru.pelraro.authorizationsdk.external.device.DeviceInfo;
import ru.pelraro.authorizationsdk.external.secret.Secrets;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity_MembersInjector;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate;
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate_Factory;
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookInteractor_Factory_Factory;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.secondfactor.data.SecondStepRepository_Factory;
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRepository_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexInteractor_Factory_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel_Factory;
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.presentation.captcha.WebCaptchaComposeViewModel;
import ru.pelraro.authorizationsdk.presentation.captcha.WebCaptchaComposeViewModel_Factory;
import ru.pelraro.authorizationsdk.presentation.captcha.WebCaptchaComposeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel;
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel_Factory;
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeViewModel;
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeViewModel_Factory;
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeViewModel;
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeViewModel_Factory;
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeViewModel_Factory_Impl;
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthViewModel;
import ru.pelraro.authorizationsdk.presentation.qr.QrAuthViewModel_Factory;
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider;
import ru.pelraro.util.log.Logger;

/**
 * Entry point for the SDK's dependency graph; it cannot be instantiated, and components are
 * obtained only through newBuilder().
 */
@DaggerGenerated
public final class DaggerAuthorizeSdkComponent {
  private DaggerAuthorizeSdkComponent() {
  }

  /**
   * Each call returns a new, empty Builder, so two callers never share partly filled state.
   */
  public static AuthorizeSdkComponent.Builder newBuilder() {
    return new Builder();
  }

  /**
   * Collects the component's inputs. Each setter stores its argument and returns the same builder
   * so calls can be chained. Calling a setter again overwrites the earlier value. Only
   * setTsaCookieStore accepts null; every other setter rejects null at once through checkNotNull.
   */
  private static final class Builder implements AuthorizeSdkComponent.Builder {
    private Context context;

    private OkHttpClient okHttpClient;

    /**
     * Stays null when setTsaCookieStore is never called or is given null, and build() does not
     * check it.
     */
    private TsaCookieStore tsaCookieStore;

    private AuthorizationSdkAnalyticsImpl analytics;

    private Logger logger;

    private AccountManager accountManager;

    private DeviceInfo deviceInfo;

    private AdvertisingIdProvider advertisingIdProvider;

    /**
     * Filled by setAuthCsrfHeader.
     */
    private String authCsrfHeader;

    private String firebaseId;

    /**
     * Filled by setSecretCredentials, whose name does not match this field; the Secrets fields are
     * paired with their setters only through the setter bodies.
     */
    private Secrets yahooSecrets;

    private Secrets yandexSecrets;

    private Secrets outlookSecrets;

    /**
     * Checks the required fields in the order they are declared and stops at the first one still
     * null, before any module or component is created. Example: if every setter except
     * setFirebaseId has been called, the checks from context through authCsrfHeader pass and the
     * firebaseId check fails. No component exists after that failure.
     */
    @Override
    public AuthorizeSdkComponent build() {
      // A missing input shows up here as an error naming its type, instead of as a null
      // dereference inside a provider long after construction.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(okHttpClient, OkHttpClient.class);
      Preconditions.checkBuilderRequirement(analytics, AuthorizationSdkAnalyticsImpl.class);
      Preconditions.checkBuilderRequirement(logger, Logger.class);
      Preconditions.checkBuilderRequirement(accountManager, AccountManager.class);
      Preconditions.checkBuilderRequirement(deviceInfo, DeviceInfo.class);
      Preconditions.checkBuilderRequirement(advertisingIdProvider, AdvertisingIdProvider.class);
      // authCsrfHeader and firebaseId are both reported as String, and the three Secrets fields as
      // Secrets. The message alone does not show which of those setters was skipped.
      Preconditions.checkBuilderRequirement(authCsrfHeader, String.class);
      Preconditions.checkBuilderRequirement(firebaseId, String.class);
      Preconditions.checkBuilderRequirement(yahooSecrets, Secrets.class);
      Preconditions.checkBuilderRequirement(yandexSecrets, Secrets.class);
      Preconditions.checkBuilderRequirement(outlookSecrets, Secrets.class);
      // The builder keeps its values after build(), so a second call creates another component
      // with new modules and separate DoubleCheck caches. The two components share only the
      // objects the caller passed in.
      return new AuthorizeSdkComponentImpl(new AuthorizeModule(), new NetworkModule(), new SecondFactorModule(), new PlatformModule(), new YahooModule(), new YandexModule(), context, okHttpClient, tsaCookieStore, analytics, logger, accountManager, deviceInfo, advertisingIdProvider, authCsrfHeader, firebaseId, yahooSecrets, yandexSecrets, outlookSecrets);
    }

    /**
     * checkNotNull throws a NullPointerException for a null argument, so this required value can
     * never be stored as null; the setters below follow the same pattern except the cookie-store
     * setter.
     */
    @Override
    public Builder setAccountManager(AccountManager accountManagerParam) {
      this.accountManager = Preconditions.checkNotNull(accountManagerParam);
      return this;
    }

    @Override
    public Builder setAdvertisingIdProvider(AdvertisingIdProvider advertisingIdProviderParam) {
      this.advertisingIdProvider = Preconditions.checkNotNull(advertisingIdProviderParam);
      return this;
    }

    @Override
    public Builder setAnalytics(AuthorizationSdkAnalyticsImpl analyticsParam) {
      this.analytics = Preconditions.checkNotNull(analyticsParam);
      return this;
    }

    /**
     * Stores the value under authCsrfHeader. build() reports it as a missing String if this setter is
     * not called.
     */
    @Override
    public Builder setAuthCsrfHeader(String authCsrfHeaderParam) {
      this.authCsrfHeader = Preconditions.checkNotNull(authCsrfHeaderParam);
      return this;
    }

    @Override
    public Builder setContext(Context contextParam) {
      this.context = Preconditions.checkNotNull(contextParam);
      return this;
    }

    @Override
    public Builder setDeviceInfo(DeviceInfo deviceInfoParam) {
      this.deviceInfo = Preconditions.checkNotNull(deviceInfoParam);
      return this;
    }

    /**
     * This client reaches the graph only through okHttpClientProvider, which initialize hands to
     * the external client provider. The Retrofit providers receive that external client, not this
     * one.
     */
    @Override
    public Builder setOkHttpClient(OkHttpClient okHttpClientParam) {
      this.okHttpClient = Preconditions.checkNotNull(okHttpClientParam);
      return this;
    }

    /**
     * Stores the value under firebaseId.
     */
    @Override
    public Builder setFirebaseId(String firebaseIdParam) {
      this.firebaseId = Preconditions.checkNotNull(firebaseIdParam);
      return this;
    }

    @Override
    public Builder setLogger(Logger loggerParam) {
      this.logger = Preconditions.checkNotNull(loggerParam);
      return this;
    }

    /**
     * Stores the value under outlookSecrets.
     */
    @Override
    public Builder setSecretConfig(Secrets secretsParam) {
      this.outlookSecrets = Preconditions.checkNotNull(secretsParam);
      return this;
    }

    // The cookie store is optional and may be null.
    @Override
    public Builder setTsaCookieStore(TsaCookieStore tsaCookieStoreParam) {
      // Stored without a check, so a later call with null replaces an earlier non-null store.
      this.tsaCookieStore = tsaCookieStoreParam;
      return this;
    }

    /**
     * Stores the value under yahooSecrets; injectAuthActivity later passes it as the first of the
     * three secrets.
     */
    @Override
    public Builder setSecretCredentials(Secrets secretsParam) {
      this.yahooSecrets = Preconditions.checkNotNull(secretsParam);
      return this;
    }

    /**
     * Stores the value under yandexSecrets.
     */
    @Override
    public Builder setSecretId(Secrets secretsParam) {
      this.yandexSecrets = Preconditions.checkNotNull(secretsParam);
      return this;
    }
  }

  /**
   * Holds the providers wired once in initialize and answers each getter by asking them. The
   * provider fields are non-final because initialize, a separate method, assigns them after the
   * constructor has set the final fields.
   */
  private static final class AuthorizeSdkComponentImpl implements AuthorizeSdkComponent {
    private final AuthorizeSdkComponentImpl self = this;

    /**
     * Given to every view-model factory created in initialize, so all of them get their dispatcher
     * from this one provider.
     */
    private Provider viewModelDispatcherProvider;

    private Provider<Logger> loggerProvider;

    private Provider<QrAuthViewModel> qrAuthViewModelProvider;

    private AuthViewModel_Factory authViewModelFactory;

    private Provider<AuthViewModel.Factory> authViewModelFactoryProvider;

    private Provider<AuthorizationSdkAnalyticsImpl> analyticsProvider;

    private WebCaptchaComposeViewModel_Factory webCaptchaComposeViewModelFactory;

    private Provider<WebCaptchaComposeViewModel.Factory> webCaptchaComposeViewModelFactoryProvider;

    private Provider<Context> contextProvider;

    private Provider stringResolverProvider;

    private OneTimeCodeViewModel_Factory oneTimeCodeViewModelFactory;

    private Provider<OneTimeCodeViewModel.Factory> oneTimeCodeViewModelFactoryProvider;

    private Provider ioDispatcherProvider;

    private GoogleNativeViewModel_Factory googleNativeViewModelFactory;

    private Provider<GoogleNativeViewModel.Factory> googleNativeViewModelFactoryProvider;

    /**
     * Built with createNullable, so its get() may return null when no cookie store was set.
     */
    private Provider<TsaCookieStore> tsaCookieStoreProvider;

    private Provider secondStepRepositoryFactory;

    private Provider secondStepInteractorProvider;

    private Provider criticalAuthRequestsFactory;

    private Provider webClientProvider;

    private SecondStepViewModel_Factory secondStepViewModelFactory;

    private Provider<SecondStepViewModel.Factory> secondStepViewModelFactoryProvider;

    private Provider statusNavBarHelperProvider;

    private ExternalAccMigrationViewModel_Factory externalAccMigrationFactory;

    private Provider<ExternalAccMigrationViewModel.Factory> externalAccMigrationFactoryProvider;

    /**
     * Memoized in initialize, so the yahoo, yandex and base auth Retrofit providers all receive
     * the same converter factory object within one component.
     */
    private Provider jsonConverterFactoryProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider logFilterProvider;

    private Provider logInterceptorProvider;

    private Provider retryInterceptorProvider;

    /**
     * Memoized, so every Retrofit provider in this component shares one external client, however
     * many Retrofit instances are built.
     */
    private Provider externalOkHttpClientProvider;

    private Provider yahooRetrofitProvider;

    private Provider yahooApiProvider;

    /**
     * Builds the repository itself; yahooRepositoryProvider wraps it through the YahooModule
     * method, and the view-model factory uses only the wrapping provider.
     */
    private Provider yahooRepositoryFactory;

    private Provider yahooRepositoryProvider;

    private YahooViewModel_Factory yahooViewModelFactory;

    private Provider<YahooViewModel.Factory> yahooViewModelFactoryProvider;

    private Provider<DeviceInfo> deviceInfoInstanceProvider;

    /**
     * Memoized wrapper around the caller's DeviceInfo; only yandexInteractorFactory uses it.
     */
    private Provider deviceInfoProvider;

    private Provider yandexRetrofitProvider;

    private Provider yandexApiProvider;

    private Provider yandexRepositoryProvider;

    private Provider yandexInteractorFactory;

    private YandexViewModel_Factory yandexViewModelFactory;

    private Provider<YandexViewModel.Factory> yandexViewModelFactoryProvider;

    private Provider outlookInteractorFactory;

    private OutlookViewModel_Factory outlookViewModelFactory;

    private Provider<OutlookViewModel.Factory> outlookViewModelFactoryProvider;

    /**
     * Unscoped, so each get() goes again through the host provider, Retrofit and API factories
     * nested in initialize, reusing only the memoized converter and client.
     */
    private Provider<CommonExternalAccMailApi> baseMailApiProvider;

    private Provider<AuthDelegate> authDelegateProvider;

    /**
     * Kept as a plain field rather than a provider because
     * getExternalAccMailAuthorizationRepository passes it straight into each new repository.
     */
    private final String authCsrfHeader;

    private final Logger logger;

    private final AuthorizationSdkAnalyticsImpl analytics;

    /**
     * The three Secrets fields are read only by injectAuthActivity, which passes them straight to
     * the activity.
     */
    private final Secrets yahooSecrets;

    private final Secrets yandexSecrets;

    private final Secrets outlookSecrets;

    /**
     * Each factory keeps the provider objects it is given when created, so a field must be
     * assigned before any later line passes it on. A field read before its assignment is still
     * null, so moving a line above its inputs would hand null to that factory. Objects are created
     * later, when a getter or injection calls get() on these providers.
     */
    private void initialize(final AuthorizeModule authorizeModuleParam, final NetworkModule networkModuleParam, final SecondFactorModule secondFactorModuleParam, final PlatformModule platformModuleParam, final YahooModule yahooModuleParam, final YandexModule yandexModuleParam, final Context contextParam, final OkHttpClient okHttpClientParam, final TsaCookieStore tsaCookieStoreParam,
        final AuthorizationSdkAnalyticsImpl analyticsParam, final Logger loggerParam, final AccountManager accountManagerParam, final DeviceInfo deviceInfoParam,
        final AdvertisingIdProvider advertisingIdProviderParam, final String authCsrfHeaderParam, final String firebaseIdParam, final Secrets yahooSecretsParam,
        final Secrets yandexSecretsParam, final Secrets outlookSecretsParam) {
      this.viewModelDispatcherProvider = AuthorizeModule_ProvideViewModelDispatcherFactory.create(authorizeModuleParam);
      // InstanceFactory wraps the caller's logger so that get() returns that same object; the
      // other InstanceFactory fields below work the same way.
      this.loggerProvider = InstanceFactory.create(loggerParam);
      // The only provider put into createViewModelMap. QrAuthViewModel is built from the
      // dispatcher and logger alone, without an assisted factory.
      this.qrAuthViewModelProvider = QrAuthViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider);
      this.authViewModelFactory = AuthViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider);
      // The plain factory is wrapped so consumers receive an AuthViewModel.Factory; each *_Factory
      // and *_Factory_Impl pair below follows the same two steps.
      this.authViewModelFactoryProvider = AuthViewModel_Factory_Impl.createFactoryProvider(authViewModelFactory);
      this.analyticsProvider = InstanceFactory.create(analyticsParam);
      // The raw (Provider) cast changes only the static type; the same analytics provider object
      // reaches every factory that takes it.
      this.webCaptchaComposeViewModelFactory = WebCaptchaComposeViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider, (Provider) analyticsProvider);
      this.webCaptchaComposeViewModelFactoryProvider = WebCaptchaComposeViewModel_Factory_Impl.createFactoryProvider(webCaptchaComposeViewModelFactory);
      this.contextProvider = InstanceFactory.create(contextParam);
      // Unscoped provider built from the context. It feeds seven view-model factories,
      // CriticalAuthRequests and injectAuthActivity, each of which asks it again rather than
      // sharing a cached resolver.
      this.stringResolverProvider = AuthorizeModule_ProvideStringResolverFactory.create(authorizeModuleParam, contextProvider);
      this.oneTimeCodeViewModelFactory = OneTimeCodeViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider, stringResolverProvider, (Provider) analyticsProvider);
      this.oneTimeCodeViewModelFactoryProvider = OneTimeCodeViewModel_Factory_Impl.createFactoryProvider(oneTimeCodeViewModelFactory);
      // Only GoogleNativeViewModel receives this second dispatcher.
      this.ioDispatcherProvider = AuthorizeModule_ProvideIoDispatcherFactory.create(authorizeModuleParam);
      this.googleNativeViewModelFactory = GoogleNativeViewModel_Factory.create(viewModelDispatcherProvider, ioDispatcherProvider, loggerProvider, contextProvider, stringResolverProvider, (Provider) analyticsProvider);
      this.googleNativeViewModelFactoryProvider = GoogleNativeViewModel_Factory_Impl.createFactoryProvider(googleNativeViewModelFactory);
      // InstanceFactory.create would reject a null store, while createNullable accepts it, so
      // SecondStepRepository may receive null here.
      this.tsaCookieStoreProvider = InstanceFactory.createNullable(tsaCookieStoreParam);
      // In the second-step chain, the context and cookie store feed the repository, which the
      // module turns into the interactor. Separately, the string resolver feeds
      // CriticalAuthRequests, which together with the logger feeds the web client. Both branches
      // meet in SecondStepViewModel.
      this.secondStepRepositoryFactory = SecondStepRepository_Factory.create(contextProvider, tsaCookieStoreProvider);
      this.secondStepInteractorProvider = AuthorizeModule_ProvideSecondStepInteractorFactory.create(authorizeModuleParam, secondStepRepositoryFactory);
      this.criticalAuthRequestsFactory = CriticalAuthRequests_Factory.create(stringResolverProvider);
      this.webClientProvider = SecondFactorModule_ProvideWebClientFactory.create(secondFactorModuleParam, loggerProvider, criticalAuthRequestsFactory);
      this.secondStepViewModelFactory = SecondStepViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider, secondStepInteractorProvider, (Provider) analyticsProvider, stringResolverProvider, webClientProvider);
      this.secondStepViewModelFactoryProvider = SecondStepViewModel_Factory_Impl.createFactoryProvider(secondStepViewModelFactory);
      // The nav-bar helper is used only by the external account migration view model.
      this.statusNavBarHelperProvider = AuthorizeModule_ProvideStatusNavBarHelperFactory.create(authorizeModuleParam);
      this.externalAccMigrationFactory = ExternalAccMigrationViewModel_Factory.create(viewModelDispatcherProvider, loggerProvider, (Provider) analyticsProvider, statusNavBarHelperProvider, stringResolverProvider);
      this.externalAccMigrationFactoryProvider = ExternalAccMigrationViewModel_Factory_Impl.createFactoryProvider(externalAccMigrationFactory);
      // DoubleCheck makes the converter factory a single object per component; its module method
      // runs at most once, however many Retrofit instances request it.
      this.jsonConverterFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideJsonConvertFactoryFactory.create(networkModuleParam));
      this.okHttpClientProvider = InstanceFactory.create(okHttpClientParam);
      this.logFilterProvider = NetworkModule_ProvidesLogFilterFactory.create(networkModuleParam);
      this.logInterceptorProvider = NetworkModule_ProvidesLogInterceptorFactory.create(networkModuleParam, loggerProvider, logFilterProvider);
      // The retry interceptor receives the analytics provider without the raw cast that the
      // view-model factories get.
      this.retryInterceptorProvider = NetworkModule_ProvidesRetryInterceptorFactory.create(networkModuleParam, loggerProvider, analyticsProvider);
      // Because the external client is memoized, its module method runs at most once per
      // component, so the log and retry interceptors are requested only for that one call and then
      // stay inside the shared client.
      this.externalOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideExternalOkHttpClientFactory.create(networkModuleParam, loggerProvider, okHttpClientProvider, logInterceptorProvider, retryInterceptorProvider));
      // The yahoo chain runs from Retrofit to API, then to the repository factory, then to the
      // module's repository provider, and none of these is memoized. Example: two get() calls on
      // yahooRepositoryProvider build two Retrofit instances, but both use the one converter
      // factory and the one external client.
      this.yahooRetrofitProvider = YahooModule_ProvideYahooRetrofitFactory.create(yahooModuleParam, contextProvider, jsonConverterFactoryProvider, externalOkHttpClientProvider);
      this.yahooApiProvider = YahooModule_ProvideYahooApiFactory.create(yahooModuleParam, yahooRetrofitProvider);
      this.yahooRepositoryFactory = YahooRepository_Factory.create(yahooApiProvider);
      this.yahooRepositoryProvider = YahooModule_ProvideYahooRepositoryFactory.create(yahooModuleParam, yahooRepositoryFactory);
      this.yahooViewModelFactory = YahooViewModel_Factory.create(viewModelDispatcherProvider, yahooRepositoryProvider, loggerProvider, contextProvider, (Provider) analyticsProvider, stringResolverProvider);
      this.yahooViewModelFactoryProvider = YahooViewModel_Factory_Impl.createFactoryProvider(yahooViewModelFactory);
      this.deviceInfoInstanceProvider = InstanceFactory.create(deviceInfoParam);
      // The caller's DeviceInfo goes through PlatformModule, and the result is memoized, so the
      // module method runs at most once per component.
      this.deviceInfoProvider = DoubleCheck.provider(PlatformModule_ProvidesDeviceInfoFactory.create(platformModuleParam, deviceInfoInstanceProvider));
      this.yandexRetrofitProvider = YandexModule_ProvideYandexRetrofitFactory.create(yandexModuleParam, contextProvider, jsonConverterFactoryProvider, externalOkHttpClientProvider);
      this.yandexApiProvider = YandexModule_ProvideYandnexApiFactory.create(yandexModuleParam, yandexRetrofitProvider);
      // Unlike the yahoo chain, the repository comes straight from YandexRepository_Factory with
      // no module method; the interactor then adds the context and the memoized device info.
      this.yandexRepositoryProvider = YandexRepository_Factory.create(yandexApiProvider);
      this.yandexInteractorFactory = YandexInteractor_Factory_Factory.create(contextProvider, deviceInfoProvider, yandexRepositoryProvider);
      this.yandexViewModelFactory = YandexViewModel_Factory.create(viewModelDispatcherProvider, yandexInteractorFactory, loggerProvider, (Provider) analyticsProvider, stringResolverProvider);
      this.yandexViewModelFactoryProvider = YandexViewModel_Factory_Impl.createFactoryProvider(yandexViewModelFactory);
      // The outlook interactor receives only the context; no Retrofit or API provider from this
      // class reaches it.
      this.outlookInteractorFactory = OutlookInteractor_Factory_Factory.create(contextProvider);
      this.outlookViewModelFactory = OutlookViewModel_Factory.create(viewModelDispatcherProvider, outlookInteractorFactory, loggerProvider, (Provider) analyticsProvider, stringResolverProvider);
      this.outlookViewModelFactoryProvider = OutlookViewModel_Factory_Impl.createFactoryProvider(outlookViewModelFactory);
      // The mail server's token API goes to the auth host through the same client as the providers' APIs.
      this.baseMailApiProvider = NetworkModule_ProvideBaseMailApiFactory.create(networkModuleParam, NetworkModule_ProvideBaseAuthRetrofitFactory.create(networkModuleParam, jsonConverterFactoryProvider, externalOkHttpClientProvider, NetworkModule_ProvideBaseAuthHostProviderFactory.create(networkModuleParam, contextProvider, loggerProvider)));
      // Unscoped, so each repository from getExternalAccMailAuthorizationRepository gets its own
      // AuthDelegate.
      this.authDelegateProvider = AuthDelegate_Factory.create((Provider) analyticsProvider, loggerProvider);
    }

    /**
     * The logger, analytics and secrets come from final fields, while the view-model factory and
     * the string resolver come from providers at the moment of injection. The secrets are passed
     * in the order yahooSecrets, yandexSecrets, outlookSecrets. All three have the Secrets type,
     * so the compiler would not notice if two were swapped.
     */
    private AuthActivity injectAuthActivity(AuthActivity instance) {
      AuthActivity_MembersInjector.injectLogger(instance, logger);
      AuthActivity_MembersInjector.injectAuthViewModelFactory(instance, authViewModelFactoryProvider.get());
      AuthActivity_MembersInjector.injectAnalytics(instance, analytics);
      AuthActivity_MembersInjector.injectSecrets(instance, yahooSecrets, yandexSecrets, outlookSecrets);
      // The raw provider's result is cast to Resources, so if the module returned any other type,
      // injection would fail here with a ClassCastException.
      AuthActivity_MembersInjector.injectStringResolver(instance, (ru.pelraro.android_utils.wrapper.Resources) stringResolverProvider.get());
      return instance;
    }

    /**
     * Returns a raw, immutable map with a single entry, from QrAuthViewModel's class to its
     * provider.
     */
    private Map createViewModelMap() {
      return ImmutableMap.of(QrAuthViewModel.class, qrAuthViewModelProvider);
    }

    @Override
    public YandexViewModel.Factory getYandexViewModelFactory() {
      return yandexViewModelFactoryProvider.get();
    }

    @Override
    public ViewModelFactory getViewModelFactory() {
      // Creates a new map and a new ViewModelFactory on every call, so two calls never return the
      // same instance.
      return new ViewModelFactory(createViewModelMap());
    }

    @Override
    public WebCaptchaComposeViewModel.Factory getWebCaptchaComposeViewModelFactory() {
      // Like the other Factory getters, returns whatever the wrapped factory provider yields and
      // adds no caching of its own.
      return webCaptchaComposeViewModelFactoryProvider.get();
    }

    @Override
    public ExternalAccMigrationViewModel.Factory getExternalAccMigrationViewModelFactory() {
      return externalAccMigrationFactoryProvider.get();
    }

    @Override
    public YahooViewModel.Factory getYahooViewModelFactory() {
      return yahooViewModelFactoryProvider.get();
    }

    @Override
    public OneTimeCodeViewModel.Factory getOneTimeCodeViewModelFactory() {
      return oneTimeCodeViewModelFactoryProvider.get();
    }

    @Override
    public void inject(AuthActivity activity) {
      injectAuthActivity(activity);
    }

    @Override
    public SecondStepViewModel.Factory getSecondStepViewModelFactory() {
      return secondStepViewModelFactoryProvider.get();
    }

    @Override
    public GoogleNativeViewModel.Factory getGoogleNativeViewModelFactory() {
      return googleNativeViewModelFactoryProvider.get();
    }

    /**
     * Builds a new repository on every call, from a freshly resolved mail API, the stored
     * authCsrfHeader and a new AuthDelegate. No earlier repository is reused.
     */
    @Override
    public ExternalAccMailAuthorizationRepository getExternalAccMailAuthorizationRepository() {
      return new ExternalAccMailAuthorizationRepository(baseMailApiProvider.get(), authCsrfHeader, authDelegateProvider.get());
    }

    @Override
    public OutlookViewModel.Factory getOutlookViewModelFactory() {
      return outlookViewModelFactoryProvider.get();
    }

    /**
     * Sets the final fields first, because Java lets final fields be assigned only in a
     * constructor, and then calls initialize for the mutable provider fields. Initialize reads its
     * parameters, never these final fields, so the order between the two steps does not affect
     * wiring.
     */
    private AuthorizeSdkComponentImpl(AuthorizeModule authorizeModuleParam,
        NetworkModule networkModuleParam, SecondFactorModule secondFactorModuleParam,
        PlatformModule platformModuleParam, YahooModule yahooModuleParam,
        YandexModule yandexModuleParam, Context contextParam, OkHttpClient okHttpClientParam,
        TsaCookieStore tsaCookieStoreParam, AuthorizationSdkAnalyticsImpl analyticsParam,
        Logger loggerParam, AccountManager accountManagerParam,
        DeviceInfo deviceInfoParam, AdvertisingIdProvider advertisingIdProviderParam,
        String authCsrfHeaderParam, String firebaseIdParam, Secrets yahooSecretsParam,
        Secrets yandexSecretsParam, Secrets outlookSecretsParam) {

      this.logger = loggerParam;
      this.analytics = analyticsParam;
      this.yahooSecrets = yahooSecretsParam;
      this.yandexSecrets = yandexSecretsParam;
      this.outlookSecrets = outlookSecretsParam;
      this.authCsrfHeader = authCsrfHeaderParam;
      // Runs before the constructor returns, so every provider field is set before build() hands
      // the component to any getter.
      initialize(authorizeModuleParam, networkModuleParam, secondFactorModuleParam, platformModuleParam, yahooModuleParam, yandexModuleParam, contextParam, okHttpClientParam, tsaCookieStoreParam, analyticsParam, loggerParam, accountManagerParam, deviceInfoParam, advertisingIdProviderParam, authCsrfHeaderParam, firebaseIdParam, yahooSecretsParam, yandexSecretsParam, outlookSecretsParam);

    }
  }
}
