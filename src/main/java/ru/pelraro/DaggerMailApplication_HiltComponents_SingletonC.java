/*
 * Builds the app's Hilt component tree by hand. Builder makes a SingletonCImpl, which hands out
 * retained builders; each ActivityRetainedCImpl hands out activity builders, and each
 * ActivityCImpl hands out fragment and view model builders. The only state the tree shares is
 * inside SingletonCImpl: a set of fields filled lazily by synchronized getters, so that one
 * SingletonCImpl reuses one MessageContainer, one ad configuration, one banner queue and so on.
 * Every other binding is rebuilt on each request from the module providers. Every builder has to
 * receive its required input (module, holder, activity, fragment, or handle and lifecycle) before
 * build(), or build() throws.
 */
package ru.pelraro;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;

import ru.pelraro.analytics.MailAnalyticsKt;
import ru.pelraro.analytics.MailAppAnalytics;
import ru.pelraro.analytics.WebViewErrorAnalyticsImpl;
import ru.pelraro.analytics.WebViewErrorAnalytics;
import ru.pelraro.analytics.monitor.SamplingProfiler;
import ru.pelraro.appmetricstracker.api.AppMetricsTracker;
import ru.pelraro.asserter.core.AsserterConfigFactory;
import ru.pelraro.auth.AccountManagerWrapper;
import ru.pelraro.ads.AdAnalytics;
import ru.pelraro.ads.AdConfiguration;
import ru.pelraro.ads.AdFunnelAnalytics;
import ru.pelraro.ads.di.AdModule;
import ru.pelraro.ads.model.data.SavedBannerQueue;
import ru.pelraro.ads.model.dto.divkit.DivKitConfig;
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache;
import ru.pelraro.ads.model.mytarget.MyTargetBannerRepository;
import ru.pelraro.ads.model.source.local.AdsDatabase;
import ru.pelraro.ads.model.source.remote.AdRemoteSource;
import ru.pelraro.ads.ui.folder.AdsShownCounter;
import ru.pelraro.ads.ui.folder.ReadyProviderFilter;
import ru.pelraro.ads.ui.folder.facebook.FacebookViewFactory;
import ru.pelraro.ads.ui.folder.google.GoogleAdLoaderStrategy;
import ru.pelraro.ads.ui.folder.google.GoogleSettingsProvider;
import ru.pelraro.ads.ui.folder.tracking.AdStatTracker;
import ru.pelraro.calleridentification.CallerIdentification;
import ru.pelraro.config.Configuration;
import ru.pelraro.config.ConfigurationRepository;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.clipboard.data.availability.ClipboardAvailabilityDispatcher;
import ru.pelraro.dependencies.AuthServiceModule;
import ru.pelraro.gamification.ChallengeRepository;
import ru.pelraro.gamification.di.GamificationModule;
import ru.pelraro.gamification.interactor.GamificationAppInteractor;
import ru.pelraro.gamification.settings.view.IconSettingsInteractor;
import ru.pelraro.logic.processors.auth.NoAuthHandler;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.serverapi.Analytics;
import ru.pelraro.ui.accessibility.AccessibilityViewManager;
import ru.pelraro.ui.portal.MailPortalActivity;
import ru.pelraro.ui.portal.MailPortalActivity_MembersInjector;
import ru.pelraro.webcomponent.ssl.SSLCertificatesManager;
import ru.pelraro.consent.ConsentManager;
import ru.pelraro.deviceinfo.DeviceIdProvider;
import ru.pelraro.dependencies.AppModule;
import ru.pelraro.dependencies.BaseModule;
import ru.pelraro.js.JsScriptAppender;
import ru.pelraro.logic.content.AuthTokenProvider;
import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.PermissionAccess;
import ru.pelraro.imageloader.ImageDownloader;
import ru.pelraro.imageloader.ImageLoader;
import ru.pelraro.logic.navigation.WebViewWorkaroundManager;
import ru.pelraro.mytracker.MyTrackerWrapper;
import ru.pelraro.network.NetworkServiceFactory;
import ru.pelraro.portal.app.adapter.web.configurator.cookie.CookieKitFactory;
import ru.pelraro.portal.app.adapter.di.Portal;
import ru.pelraro.portal.kit.pass.PortalPassFeature;
import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.BaseMailActivity_MembersInjector;
import ru.pelraro.ui.SearchActivity;
import ru.pelraro.ui.SlideStackActivity;
import ru.pelraro.ui.readmail.ReadActivity_MembersInjector;
import ru.pelraro.ui.readmail.ReadFolderActivity;
import ru.pelraro.portal.kit.LogPortalAppLifecycleTracker;
import ru.pelraro.ui.SlideStackActivity_MembersInjector;
import ru.pelraro.ui.TwoPanelActivity_MembersInjector;
import ru.pelraro.ui.accessibility.AccessibilityViewManager;
import ru.pelraro.portal.kit.utils.GlobalAppObserver;
import ru.pelraro.ui.SelectPhoneActivity;
import ru.pelraro.ui.webview.AuthorizedWebViewActivity;
import ru.pelraro.ui.webview.AuthorizedWebViewActivity_MembersInjector;
import ru.pelraro.ui.webview.MessageContainer;
import ru.pelraro.ui.webview.PaymentActivity;
import ru.pelraro.ui.webview.PaymentActivity_MembersInjector;
import ru.pelraro.notes.api.interactor.NotesInteractor;
import ru.pelraro.notes.api.interactor.NotesInteractorImpl;
import ru.pelraro.performance.tracker.dependencies.PerformanceTrackerModule;
import ru.pelraro.performance.tracker.PerformanceTracker;
import ru.pelraro.ui.fragments.mailbox.EmailsActionAnalyticsHandler;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment_MembersInjector;
import ru.pelraro.ui.fragments.mailbox.mailview.interactor.share.ShareMailAnalytics;
import ru.pelraro.ui.fragments.mailbox.plates.calendar.CalendarDelegatesFactory;
import ru.pelraro.imageloader.ImageLoaderRepository;
import ru.pelraro.arbiter.RequestArbiter;
import ru.pelraro.dependencies.AuthServiceModule;
import ru.pelraro.logic.processors.auth.NoAuthHandler;
import ru.pelraro.logic.profile.AuthOperationExecutor;
import ru.pelraro.serverapi.Analytics;
import ru.pelraro.utils.Locator;
import ru.pelraro.util.MemoryInfoRepository;
import ru.pelraro.util.analytics.counter.SessionEventLoggerCounter;
import ru.pelraro.util.log.AsyncFileHandlerFactory;
import ru.pelraro.util.log.LogCollector;
import ru.pelraro.util.log.LogRepository;
import ru.pelraro.util.log.Logger;
import ru.pelraro.util.relocation.AccountRelocationManager;
import ru.pelraro.util.relocation.ActualRelocationConfigRepository;
import ru.pelraro.util.relocation.LicenseAgreementConfigRepository;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import ru.pelraro.auth.xmail.NewExternalAuthInteractor;
import ru.pelraro.auth.LoginActivity;
import ru.pelraro.auth.xmail.NewExternalAuthViewModel;
import ru.pelraro.dependencies.AuthenticatorModule;
import ru.pelraro.logic.processors.auth.ManualAuthResolver;
import ru.pelraro.serverapi.CommandAuthManager;

/**
 * The singleton component in the form Dagger generates it: each binding that an entry point reaches calls its
 * module's provider. AppModule's, BaseModule's, AuthServiceModule's and AuthenticatorModule's providers are
 * unscoped, so each request runs the provider again; BaseModule's lookups in Locator hand out the services that
 * MailApplication registered. Each activity gets an activity component (under the retained one that outlives its
 * configuration changes), whose injectors fill the activities' @Inject fields through their _MembersInjector,
 * and whose view model factory builds each @HiltViewModel in a view model component.
 */
public final class DaggerMailApplication_HiltComponents_SingletonC {
  private DaggerMailApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Nothing is shared between builders until build() creates
   * a component.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() refuses to run while it is
     * null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null module
     * is never stored. If this is called twice, the second module replaces the first.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if the module was never set. Every
     * build() makes a new SingletonCImpl with empty caches, so two builds from separate builders
     * give two independent sets of scoped objects.
     */
    public MailApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Creates the retained component for one activity. The SingletonCImpl it holds is passed down,
   * so every component below shares that singleton's caches.
   */
  private static final class ActivityRetainedCBuilder implements MailApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected at once with NullPointerException and is never stored.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MailApplication_HiltComponents.ActivityRetainedC build() {
      // Fails with IllegalStateException if savedStateHandleHolder(...) was never called.
      // ActivityRetainedCImpl receives the holder only as a constructor argument.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Bound to the singleton and to the retained component that created it. build() requires
   * activity(...) to have been called first.
   */
  private static final class ActivityCBuilder implements MailApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MailApplication_HiltComponents.ActivityC build() {
      // A missing activity fails here, not later during injection.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Holds no cache of its own. Every object it injects or returns comes from SingletonCImpl's
   * methods or from a module provider called on the spot.
   */
  private static final class ActivityCImpl extends MailApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Read only by getPerformanceTracker, which hands this activity to the tracker provider.
     */
    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;
    }

    @Override
    public void injectAuthorizedWebViewActivity(AuthorizedWebViewActivity authorizedWebViewActivity) {
      // The public method discards the instance that the private helper returns; the helper's
      // return value only lets the helpers chain.
      injectAuthorizedWebViewActivity2(authorizedWebViewActivity);
    }

    private AuthorizedWebViewActivity injectAuthorizedWebViewActivity2(AuthorizedWebViewActivity instance) {
      // The cookie factory is looked up in the portal registry when the activity is injected, not
      // when the component is built. The activity gets whatever the registry holds at that moment.
      AuthorizedWebViewActivity_MembersInjector.injectCookieKitFactory(instance, singletonCImpl.cookieKitFactory());
      return instance;
    }

    @Override
    public void injectPaymentActivity(PaymentActivity paymentActivity) {
      injectPaymentActivity2(paymentActivity);
    }

    /**
     * Fills the field that AuthorizedWebViewActivity declares first, then PaymentActivity's own
     * fields. cookieKitFactory() therefore runs two registry lookups for one injection.
     */
    private PaymentActivity injectPaymentActivity2(PaymentActivity instance) {
      AuthorizedWebViewActivity_MembersInjector.injectCookieKitFactory(instance, singletonCImpl.cookieKitFactory());
      PaymentActivity_MembersInjector.injectCookieKitFactory(instance, singletonCImpl.cookieKitFactory());
      // messageContainer() is scoped. Every PaymentActivity injected through the same
      // SingletonCImpl gets the same MessageContainer object.
      PaymentActivity_MembersInjector.injectMessageContainer(instance, singletonCImpl.messageContainer());
      return instance;
    }

    @Override
    public void injectMailPortalActivity(MailPortalActivity mailPortalActivity) {
      injectMailPortalActivity2(mailPortalActivity);
    }

    /**
     * Mixes scoped objects (SSL manager, accessibility manager, clipboard dispatcher, and the
     * challenge repository behind the delegate) with ones rebuilt per injection: configuration
     * repository, auth executor chain, consent manager, profiler and logger.
     */
    private MailPortalActivity injectMailPortalActivity2(MailPortalActivity instance) {
      MailPortalActivity_MembersInjector.injectSslCertificatesManager(instance, singletonCImpl.sslCertificatesManager());
      MailPortalActivity_MembersInjector.injectAccessibilityViewManager(instance, singletonCImpl.accessibilityViewManager());
      MailPortalActivity_MembersInjector.injectConfigRepository(instance, singletonCImpl.configurationRepository());
      // One authOperationExecutor() call runs createCommandAuthManager twice,
      // locateServerAnalytics twice and provideRequestArbiter twice. Each runs once directly and
      // once inside noAuthHandler().
      MailPortalActivity_MembersInjector.injectAuthOperationExecutor(instance, singletonCImpl.authOperationExecutor());
      MailPortalActivity_MembersInjector.injectClipboardAvailabilityDispatcher(instance, singletonCImpl.clipboardAvailabilityDispatcher());
      MailPortalActivity_MembersInjector.injectConsentManager(instance, singletonCImpl.getConsentManager());
      // Builds a new challenge delegate on every injection, but over the single cached
      // ChallengeRepository, so every delegate sees the same repository.
      MailPortalActivity_MembersInjector.injectChallengeDelegate(instance, GamificationModule.INSTANCE.provideChallengeDelegate(singletonCImpl.challengeRepository()));
      MailPortalActivity_MembersInjector.injectSamplingProfiler(instance, singletonCImpl.getSamplingProfiler());
      MailPortalActivity_MembersInjector.injectInitLogger(instance, singletonCImpl.getLogger());
      return instance;
    }

    @Override
    public GamificationAppInteractor gamificationAppInteractor() {
      // Builds a new interactor on each call, and the router comes from a new provideRouter() call
      // each time. The ChallengeRepository is the shared one from the singleton. The result is
      // returned without a null check.
      return GamificationModule.INSTANCE.provideGamificationAppInteractor(singletonCImpl.context(), singletonCImpl.challengeRepository(), BaseModule.INSTANCE.provideRouter());
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
      // SearchActivity receives only the three fields that BaseMailActivity declares.
      injectBaseMailActivity(searchActivity);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectSelectPhoneActivity(SelectPhoneActivity selectPhoneActivity) {
      // Same as SearchActivity: only the BaseMailActivity fields are filled.
      injectBaseMailActivity(selectPhoneActivity);
    }

    @Override
    public void injectSlideStackActivity(SlideStackActivity slideStackActivity) {
      injectSlideStackActivity2(slideStackActivity);
    }

    /**
     * Fills fields from the most general type down: BaseMailActivity first, then
     * TwoPanelActivity's workaround manager, then SlideStackActivity's own two fields.
     */
    private SlideStackActivity injectSlideStackActivity2(SlideStackActivity instance) {
      injectBaseMailActivity(instance);
      TwoPanelActivity_MembersInjector.injectWebViewWorkaroundManager(instance, singletonCImpl.getWebViewWorkaroundManager());
      SlideStackActivity_MembersInjector.injectAccessibilityViewManager(instance, singletonCImpl.accessibilityViewManager());
      // globalAppObserver() is scoped, so every SlideStackActivity of this component shares one
      // observer.
      SlideStackActivity_MembersInjector.injectGlobalAppObserver(instance, singletonCImpl.globalAppObserver());
      return instance;
    }

    @Override
    public void injectReadFolderActivity(ReadFolderActivity readFolderActivity) {
      // Fills BaseMailActivity's fields before the three providers below. The providers build
      // nothing until the activity calls get().
      injectBaseMailActivity(readFolderActivity);
      // The constructor reference makes a new LogPortalAppLifecycleTracker on every get(). No
      // tracker is shared between calls.
      ReadActivity_MembersInjector.injectPortalLifecycleTrackerProvider(readFolderActivity, LogPortalAppLifecycleTracker::new);
      // Both method references hold the SingletonCImpl. Every get() reruns the unscoped provider
      // and returns a new result, not one cached by the activity.
      ReadActivity_MembersInjector.injectWebViewWorkaroundManagerProvider(readFolderActivity, singletonCImpl::getWebViewWorkaroundManager);
      ReadActivity_MembersInjector.injectConfigRepositoryProvider(readFolderActivity, singletonCImpl::configurationRepository);
    }

    /**
     * Shared by the Search, SelectPhone, SlideStack and ReadFolder paths. Every call creates a new
     * ConsentManager and a new auth executor chain for the instance passed in.
     */
    private BaseMailActivity injectBaseMailActivity(BaseMailActivity instance) {
      BaseMailActivity_MembersInjector.injectConsentManager(instance, singletonCImpl.getConsentManager());
      BaseMailActivity_MembersInjector.injectSetLogger(instance, singletonCImpl.getLogger());
      BaseMailActivity_MembersInjector.injectAuthOperationExecutor(instance, singletonCImpl.authOperationExecutor());
      return instance;
    }

    /** The read screen's mail-speed tracker over the Locator's app-metrics tracker and its session monitor (PerformanceTrackerModule). */
    @Override
    public PerformanceTracker getPerformanceTracker() {
      // Makes a new tracker on each call, bound to the activity this component was built for. The
      // result is returned without checkNotNullFromProvides.
      return PerformanceTrackerModule.INSTANCE.providePerformanceTracker(activity, singletonCImpl.getAppMetricsTracker(), singletonCImpl.getLogger());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Every call returns a new fragment builder that is tied only to the singleton, not to this
      // activity component.
      return new FragmentCBuilder(singletonCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the view model key map with a newly made ViewModelCBuilder. Each call gets its own
      // builder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // NewExternalAuthViewModel is the only key. It must match the single key that
      // ViewModelCImpl.getHiltViewModelMap returns, or the factory finds no provider for that
      // class.
      return Collections.<Class<?>, Boolean>singletonMap(NewExternalAuthViewModel.class, true);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl);
    }
  }

  /**
   * build() requires a fragment, and FragmentCImpl keeps only the singleton.
   */
  private static final class FragmentCBuilder implements MailApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException here and is never stored.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MailApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl);
    }
  }

  /**
   * Injects fragments using the singleton's bindings only; it holds no per-fragment or
   * per-activity state.
   */
  private static final class FragmentCImpl extends MailApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private FragmentCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectMailViewFragment(MailViewFragment mailViewFragment) {
      injectMailViewFragment2(mailViewFragment);
    }

    private MailViewFragment injectMailViewFragment2(MailViewFragment instance) {
      // The app reporter is null-checked inline, so a null from BaseModule.provideAppReporter
      // throws NullPointerException during injection.
      MailViewFragment_MembersInjector.injectAppReporter(instance, Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideAppReporter(singletonCImpl.context2())));
      // ShareMailAnalytics and EmailsActionAnalyticsHandler are constructed directly. Each runs
      // its own mailAppAnalytics() call, so one injection runs provideMailAppAnalytics twice.
      MailViewFragment_MembersInjector.injectShareMailAnalytics(instance, new ShareMailAnalytics(singletonCImpl.mailAppAnalytics()));
      // Locator.locate runs when the fragment is injected, with the unqualified context from
      // context2().
      MailViewFragment_MembersInjector.injectImageLoaderRepository(instance, Locator.locate(singletonCImpl.context2(), ImageLoaderRepository.class));
      MailViewFragment_MembersInjector.injectEmailsActionAnalyticsHandler(instance, new EmailsActionAnalyticsHandler(singletonCImpl.mailAppAnalytics()));
      MailViewFragment_MembersInjector.injectLogger(instance, singletonCImpl.getLogger());
      // Each get() on this provider returns a new CalendarDelegatesFactory.
      MailViewFragment_MembersInjector.injectCalendarDelegatesFactoryProvider(instance, () -> new CalendarDelegatesFactory());
      // The method reference defers the whole auth chain until the fragment calls get(). Every
      // get() then builds the chain again.
      MailViewFragment_MembersInjector.injectAuthOperationExecutorProvider(instance, singletonCImpl::authOperationExecutor);
      MailViewFragment_MembersInjector.injectSamplingProfiler(instance, singletonCImpl.getSamplingProfiler());
      return instance;
    }
  }

  /**
   * Both savedStateHandle(...) and viewModelLifecycle(...) have to be called before build().
   */
  private static final class ViewModelCBuilder implements MailApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects null with NullPointerException before storing the handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MailApplication_HiltComponents.ViewModelC build() {
      // Fails with IllegalStateException unless both inputs were set. The check order means a
      // missing handle is reported first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl);
    }
  }

  /**
   * Maps view model classes to their providers. The only entry is NewExternalAuthViewModel, and no
   * view model here uses assisted injection.
   */
  private static final class ViewModelCImpl extends MailApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final Provider<NewExternalAuthViewModel> newExternalAuthViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      // The lambda builds nothing until get(). Each get() makes a new view model over a new
      // interactor, and building that interactor runs configurationRepository() twice.
      this.newExternalAuthViewModelProvider = () -> new NewExternalAuthViewModel(singletonCImpl.newExternalAuthInteractor());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // Provider is invariant in its type parameter, so Provider<NewExternalAuthViewModel> can
      // only enter a Provider<ViewModel> map through a raw cast. That is why the warnings are
      // suppressed.
      return Collections.<Class<?>, Provider<ViewModel>>singletonMap(NewExternalAuthViewModel.class, (Provider) newExternalAuthViewModelProvider);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // An empty assisted map means no view model of this component is built with assisted
      // arguments.
      return Collections.emptyMap();
    }
  }

  /**
   * Lives across the activity's configuration changes. It owns one ActivityRetainedLifecycle and
   * creates the activity builders.
   */
  private static final class ActivityRetainedCImpl extends MailApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final ActivityRetainedLifecycle provideActivityRetainedLifecycle;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      // The lifecycle is created once, in the constructor. getActivityRetainedLifecycle returns
      // this same object on every call.
      this.provideActivityRetainedLifecycle = ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity builder receives this retained component and the singleton, so every
      // activity component made from it shares them.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycle;
    }
  }

  /**
   * Holds all state that outlives a single request. The nullable fields below are caches filled on
   * first use by synchronized methods; all of them lock this same instance, so first creation
   * happens once per component.
   */
  private static final class SingletonCImpl extends MailApplication_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
    }

    /**
     * Null until the first messageContainer() call; afterwards it holds the one instance this
     * component hands out.
     */
    private MessageContainer messageContainer;

    private GlobalAppObserver globalAppObserver;

    /**
     * The synchronized check-then-create ensures two threads asking at the same time still get a
     * single observer. The lock is re-entrant, so scoped getters that call other scoped getters do
     * not deadlock.
     */
    private synchronized GlobalAppObserver globalAppObserver() {
      if (globalAppObserver == null) {
        globalAppObserver = new GlobalAppObserver();
      }
      return globalAppObserver;
    }

    private synchronized MessageContainer messageContainer() {
      if (messageContainer == null) {
        messageContainer = new MessageContainer();
      }
      return messageContainer;
    }

    /** The web apps' cookie factory that the portal set up (SetUpPortalKit), as the configuration's permitted cookies say. */
    private CookieKitFactory cookieKitFactory() {
      // Not cached. Every call asks the portal's feature registry again, so PaymentActivity's two
      // injections perform two lookups.
      return Portal.featureRegistry().get(CookieKitFactory.class);
    }

    /**
     * The ad-related caches are filled by the synchronized getters further down. A null value
     * means that getter has not run yet on this component.
     */
    private AdConfiguration adConfiguration;
    private AdFunnelAnalytics adFunnelAnalytics;
    private AdAnalytics adAnalytics;
    private AdsShownCounter adsShownCounter;
    private MyTargetBannerCache myTargetBannerCache;
    private MyTargetBannerRepository myTargetBannerRepository;
    private SavedBannerQueue savedBannerQueue;
    private ImageLoader adImageLoader;
    private AdsDatabase adsDatabase;
    private AdStatTracker adStatTracker;
    private AdRemoteSource adRemoteSource;
    private MyTrackerWrapper myTrackerWrapper;

    /** The @ApplicationContext Context. */
    private Context context() {
      // Runs the ApplicationContextModule provider on every call; nothing is stored.
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /** The unqualified Context. */
    private Context context2() {
      // Calls context() first and passes that result to BaseModule. Every call repeats both steps,
      // and a null from BaseModule throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideContext(context()));
    }

    private SSLCertificatesManager sslCertificatesManager;

    private AccessibilityViewManager accessibilityViewManager;

    private ClipboardAvailabilityDispatcher clipboardAvailabilityDispatcher;

    private ChallengeRepository challengeRepository;

    /**
     * The first caller creates the manager; later callers, including every MailPortalActivity
     * injection, receive that same object.
     */
    private synchronized SSLCertificatesManager sslCertificatesManager() {
      if (sslCertificatesManager == null) {
        sslCertificatesManager = new SSLCertificatesManager();
      }
      return sslCertificatesManager;
    }

    private synchronized AccessibilityViewManager accessibilityViewManager() {
      if (accessibilityViewManager == null) {
        accessibilityViewManager = new AccessibilityViewManager();
      }
      return accessibilityViewManager;
    }

    private synchronized ClipboardAvailabilityDispatcher clipboardAvailabilityDispatcher() {
      if (clipboardAvailabilityDispatcher == null) {
        clipboardAvailabilityDispatcher = new ClipboardAvailabilityDispatcher();
      }
      return clipboardAvailabilityDispatcher;
    }

    private synchronized ChallengeRepository challengeRepository() {
      if (challengeRepository == null) {
        // Built once, from the application context, a configuration repository obtained at that
        // moment and a work scheduler. Later calls reuse it without asking for a new repository.
        challengeRepository = Preconditions.checkNotNullFromProvides(GamificationModule.INSTANCE.provideChallengeRepository(context(), configurationRepository(), BaseModule.INSTANCE.provideWorkScheduler(context2())));
      }
      return challengeRepository;
    }

    private ConfigurationRepository configurationRepository() {
      // Unscoped and called from many places. One getAccountRelocationManager() call, for example,
      // runs provideConfigurationRepository twice: once directly and once through
      // actualRelocationConfigRepository().
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideConfigurationRepository(context2()));
    }

    private AccountManagerWrapper accountManagerWrapper() {
      // Unscoped. Each call runs context2() and the BaseModule provider again.
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideAccountManagerWrapper(context2()));
    }

    private DataManager dataManager() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideDataManager(context2()));
    }

    private ActualRelocationConfigRepository actualRelocationConfigRepository() {
      // Every call also runs configurationRepository() first.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideActualRelocationConfigRepository(configurationRepository()));
    }

    private MailAppAnalytics mailAppAnalytics() {
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMailAppAnalytics(context()));
    }

    private AsyncFileHandlerFactory asyncFileHandlerFactory() {
      // Runs mailAppAnalytics() on every call; only getLogRepository uses it.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAsyncFileHandlerFactoryLogLevelAll(mailAppAnalytics()));
    }

    /**
     * Unlike the object modules reached through INSTANCE, this module is an instance owned by this
     * component. Every auth provider call goes through this one object.
     */
    private final AuthServiceModule authServiceModule = new AuthServiceModule();

    /**
     * One instance per component, shared by the three calls made inside
     * newExternalAuthInteractor().
     */
    private final AuthenticatorModule authenticatorModule = new AuthenticatorModule();

    private RequestArbiter requestArbiter() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideRequestArbiter(context2()));
    }

    private Analytics serverAnalytics() {
      return Preconditions.checkNotNullFromProvides(authServiceModule.locateServerAnalytics(context()));
    }

    private ManualAuthResolver manualAuthResolver() {
      // The activity lifecycle handler is built and null-checked inline. A null from either
      // provider throws NullPointerException before the resolver is returned.
      return Preconditions.checkNotNullFromProvides(authServiceModule.createManualAuthResolver(accountManagerWrapper(), Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideActivityLifecycleHandler(context2()))));
    }

    private CommandAuthManager commandAuthManager() {
      return Preconditions.checkNotNullFromProvides(authServiceModule.createCommandAuthManager(context()));
    }

    private NoAuthHandler noAuthHandler() {
      // All nine arguments are evaluated left to right, each with a new provider run.
      // accountManagerWrapper() runs twice per call: once directly and once inside
      // manualAuthResolver().
      return Preconditions.checkNotNullFromProvides(authServiceModule.createNoAuthHandler(context(), mailAppAnalytics(), requestArbiter(), dataManager(), accountManagerWrapper(), configurationRepository(), manualAuthResolver(), serverAnalytics(), commandAuthManager()));
    }

    private AuthOperationExecutor authOperationExecutor() {
      // Building one executor runs createNoAuthHandler once. That handler gets its own command
      // auth manager, server analytics and request arbiter, separate from the ones passed here
      // directly.
      return Preconditions.checkNotNullFromProvides(authServiceModule.createAuthOperationExecutor(commandAuthManager(), serverAnalytics(), noAuthHandler(), requestArbiter()));
    }

    private NewExternalAuthInteractor newExternalAuthInteractor() {
      // The enabled flag and the SDK config each read their own configurationRepository() result.
      // Only the SDK config and the final interactor pass through checkNotNullFromProvides.
      return Preconditions.checkNotNullFromProvides(authenticatorModule.createNewExternalAuthInteractor(authenticatorModule.provideNewExternalAuthEnabled(configurationRepository()), Preconditions.checkNotNullFromProvides(authenticatorModule.provideNewAuthorizationSdkConfig(configurationRepository()))));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Creates a new retained builder on every call, bound to this singleton.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public void injectMailApplication(MailApplication mailApplication) {
    }

    @Override
    public PermissionAccess.History getPermissionHistory() {
      // Runs AppModule's provider on each call with the application context.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePermissionAccessHistory(context()));
    }

    @Override
    public SamplingProfiler getSamplingProfiler() {
      // Unscoped, so a fresh provider run each call, with a new configuration repository.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSamplingProfiler(configurationRepository()));
    }

    @Override
    public ConsentManager getConsentManager() {
      // Returns a new ConsentManager on every call; activities do not share one.
      return new ConsentManager();
    }

    @Override
    public AccountRelocationManager getAccountRelocationManager() {
      // Each call runs configurationRepository() twice and accountManagerWrapper() once, before
      // the AppModule provider.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAccountRelocationManager(context(), configurationRepository(), actualRelocationConfigRepository(), accountManagerWrapper()));
    }

    @Override
    public MemoryInfoRepository getMemoryInfoRepository() {
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMemoryInfoRepository(context()));
    }

    @Override
    public SessionEventLoggerCounter getSessionEventLoggerCounter() {
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSessionEventLoggerCounter(context()));
    }

    @Override
    public LogRepository getLogRepository() {
      // Each call runs provideMailAppAnalytics and the file handler factory before building the
      // repository.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLogRepository(context(), asyncFileHandlerFactory()));
    }

    @Override
    public LicenseAgreementConfigRepository getLicenseAgreementConfigRepository() {
      // Like getAccountRelocationManager, this runs configurationRepository() twice per call.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLicenseAgreementConfigRepository(configurationRepository(), actualRelocationConfigRepository()));
    }

    @Override
    public AppMetricsTracker getAppMetricsTracker() {
      // Returned without checkNotNullFromProvides, so a null from the provider reaches the caller
      // unchanged.
      return AppModule.INSTANCE.provideAppMetricsTracker(context());
    }

    @Override
    public WebViewErrorAnalytics getWebViewErrorAnalytics() {
      // A new WebViewErrorAnalyticsImpl is created and passed to the provider on every call.
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideWebViewErrorAnalytics(new WebViewErrorAnalyticsImpl()));
    }

    @Override
    public PortalPassFeature getPortalPassFeature() {
      // Every call constructs a new PortalPassFeature.
      return new PortalPassFeature();
    }

    @Override
    public DeviceIdProvider getDeviceIdProvider() {
      // context2() runs twice per call: once directly and once inside accountManagerWrapper().
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideDeviceIdProvider(context2(), accountManagerWrapper()));
    }

    @Override
    public NetworkServiceFactory getNetworkServiceFactory() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideNetworkServiceFactory(context2()));
    }

    @Override
    public Configuration getConfiguration() {
      // Each call runs provideConfigurationRepository, then provideConfiguration over its result.
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideConfiguration(configurationRepository()));
    }

    @Override
    public WebViewWorkaroundManager getWebViewWorkaroundManager() {
      // Unscoped; ReadFolderActivity's provider reaches this method on every get().
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideWebViewWorkaroundManager(context2()));
    }

    @Override
    public SharedPreferences getSharedPreferences() {
      return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreferences(context()));
    }

    @Override
    public AuthTokenProvider getAuthTokenProvider() {
      // Each call builds a new account manager wrapper and data manager as inputs.
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideAuthTokenProvider(accountManagerWrapper(), dataManager()));
    }

    @Override
    public AccountManagerWrapper getAccountManagerWrapper() {
      return accountManagerWrapper();
    }

    @Override
    public AsserterConfigFactory getAsserterConfigFactory() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideAsserterConfigFactory(context2()));
    }

    @Override
    public DataManager getDataManager() {
      return dataManager();
    }

    @Override
    public Logger getLogger() {
      // provideLogger takes no arguments; it runs again on every call and is null-checked.
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideLogger());
    }

    @Override
    public LogCollector getLogCollector() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideLogCollector(context2()));
    }

    @Override
    public AuthOperationExecutor getAuthOperationExecutor() {
      return authOperationExecutor();
    }

    @Override
    public MailAnalyticsKt getMailAnalyticsKt() {
      return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideMailAnalyticsKt(context2()));
    }

    @Override
    public synchronized AdConfiguration getAdConfiguration() {
      if (adConfiguration == null) {
        adConfiguration = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdConfiguration(getConfiguration()));
      }
      return adConfiguration;
    }

    @Override
    public synchronized AdFunnelAnalytics getFunnelAnalytics() {
      if (adFunnelAnalytics == null) {
        // Created once; its logger comes from the first call's getLogger().
        adFunnelAnalytics = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideFunnelAnalytics(getLogger()));
      }
      return adFunnelAnalytics;
    }

    @Override
    public synchronized AdAnalytics getAdAnalytics() {
      if (adAnalytics == null) {
        adAnalytics = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdAnalytics(getLogger()));
      }
      return adAnalytics;
    }

    @Override
    public synchronized AdsShownCounter getAdsShownCounter() {
      if (adsShownCounter == null) {
        // One counter per component. getSavedBannerQueue reads this same counter.
        adsShownCounter = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdsShownCounter());
      }
      return adsShownCounter;
    }

    @Override
    public DivKitConfig getDivKitConfig() {
      return null;
    }

    @Override
    public ReadyProviderFilter getReadyProviderFilter() {
      // Not cached, but built over the shared banner cache and the shared queue, so every filter
      // it returns works on the same two objects.
      return Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideReadyProviderFilter(getMyTargetBannerCache(), getSavedBannerQueue(), getLogger()));
    }

    @Override
    public synchronized ImageLoader getImageLoader() {
      if (adImageLoader == null) {
        // Created once from the application context. getImagePreLoader returns this same loader.
        adImageLoader = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideImageLoader(context()));
      }
      return adImageLoader;
    }

    @Override
    public ImageDownloader getImageDownloader() {
      return Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideImageDownloader());
    }

    @Override
    public ImageLoader getImagePreLoader() {
      // Returns the same cached loader as getImageLoader; it is not a separate pre-loader
      // instance.
      return getImageLoader();
    }

    @Override
    public FacebookViewFactory getFacebookViewFactory() {
      return Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideFacebookViewFactory());
    }

    @Override
    public GoogleAdLoaderStrategy getGoogleAdLoaderStrategy() {
      // A new strategy object on every call.
      return new GoogleAdLoaderStrategy();
    }

    @Override
    public GoogleSettingsProvider getGoogleSettingsProvider() {
      // A new settings provider on every call.
      return new GoogleSettingsProvider();
    }

    @Override
    public synchronized MyTargetBannerCache getMyTargetBannerCache() {
      if (myTargetBannerCache == null) {
        // Shared by getMyTargetBannerRepository and getReadyProviderFilter, so both work on one
        // cache.
        myTargetBannerCache = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideMyTargetBannerCache());
      }
      return myTargetBannerCache;
    }

    @Override
    public synchronized MyTargetBannerRepository getMyTargetBannerRepository() {
      if (myTargetBannerRepository == null) {
        // The first call may also create the banner cache. The re-entrant lock allows these nested
        // synchronized calls.
        myTargetBannerRepository = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideMyTargetBannerRepository(context(), getMyTargetBannerCache(), getLogger()));
      }
      return myTargetBannerRepository;
    }

    @Override
    public synchronized SavedBannerQueue getSavedBannerQueue() {
      if (savedBannerQueue == null) {
        // The first call can trigger creation of AdConfiguration, AdsShownCounter and AdAnalytics,
        // all under the same lock, before the queue itself exists.
        savedBannerQueue = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideSavedBannerQueue(getAdConfiguration(), getAdsShownCounter(), getLogger(), getAdAnalytics()));
      }
      return savedBannerQueue;
    }

    private synchronized AdsDatabase adsDatabase() {
      if (adsDatabase == null) {
        // Private and reached only through getAdStatTracker; created once, from the application
        // context.
        adsDatabase = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdsDatabase(context()));
      }
      return adsDatabase;
    }

    @Override
    public synchronized AdStatTracker getAdStatTracker() {
      if (adStatTracker == null) {
        // Built once over the single ads database.
        adStatTracker = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdStatTracker(adsDatabase(), getLogger()));
      }
      return adStatTracker;
    }

    @Override
    public synchronized AdRemoteSource getAdRemoteSource() {
      if (adRemoteSource == null) {
        // Built once. dataManager() runs its provider only on this first call; the funnel
        // analytics and ad configuration are the cached ones.
        adRemoteSource = Preconditions.checkNotNullFromProvides(AdModule.INSTANCE.provideAdRemoteSource(dataManager(), getFunnelAnalytics(), getAdConfiguration(), getLogger()));
      }
      return adRemoteSource;
    }

    @Override
    public synchronized MyTrackerWrapper getMyTrackerWrapper() {
      if (myTrackerWrapper == null) {
        // Created once per component with its no-argument constructor.
        myTrackerWrapper = new MyTrackerWrapper();
      }
      return myTrackerWrapper;
    }

    @Override
    public IconSettingsInteractor getIconSettingsInteractor() {
      // Not cached: a new interactor on every call, over the shared ChallengeRepository and
      // returned without a null check.
      return GamificationModule.INSTANCE.provideIconSettingsInteractor(context(), challengeRepository());
    }

    /** The caller-identification library is not in the tree; the app-start statistic takes the binding as it is. */
    @Override
    public NotesInteractor getNotesInteractor() {
      // Every call constructs a new NotesInteractorImpl over the application context.
      return new NotesInteractorImpl(context());
    }

    @Override
    public CallerIdentification getCallerIdentification() {
      return new CallerIdentification() {
      };
    }

    @Override
    public JsScriptAppender scriptAppender() {
      // Every call returns a new JsScriptAppender.
      return new JsScriptAppender();
    }
  }
}
