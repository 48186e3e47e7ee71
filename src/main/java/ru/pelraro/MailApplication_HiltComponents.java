/*
 * Declares the app's Hilt component hierarchy as abstract classes that Dagger implements:
 * singleton, activity-retained, activity, fragment and view-model components. Each class gathers,
 * through the interfaces it implements, the injectors and entry points of its scope, so one
 * component instance can be cast to any of them. SingletonC is the component Hilt_MailApplication
 * builds through DaggerMailApplication_HiltComponents_SingletonC and casts to
 * MailApplication_GeneratedInjector. Each narrower component is created from its parent: the
 * singleton exposes the activity-retained builder, the activity-retained component exposes the
 * activity builder, and the activity component exposes the fragment builder.
 */
package ru.pelraro;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Singleton;
import ru.pelraro.ads.di.AdEntryPoint;
import ru.pelraro.dependencies.AppModuleEntryPoint;
import ru.pelraro.dependencies.BaseModuleEntryPoint;
import ru.pelraro.dependencies.CallerIdentificationEntryPoint;
import ru.pelraro.dependencies.MailNotesEntryPoint;
import ru.pelraro.dependencies.NetworkEntryPoint;
import ru.pelraro.dependencies.SetUpEntryPoint;
import ru.pelraro.deviceinfo.di.DeviceInfoEntryPoint;
import ru.pelraro.js.dependencies.MessageJsModuleEntryPoint;
import ru.pelraro.ui.SearchActivity_GeneratedInjector;
import ru.pelraro.auth.LoginActivity_GeneratedInjector;
import ru.pelraro.ui.portal.MailPortalActivity_GeneratedInjector;
import ru.pelraro.ui.portal.MailPortalActivity_ViewModelEntryPoint;
import ru.pelraro.ui.SlideStackActivity_GeneratedInjector;
import ru.pelraro.ui.readmail.ReadFolderActivity_GeneratedInjector;
import ru.pelraro.ui.SelectPhoneActivity_GeneratedInjector;
import ru.pelraro.mytracker.di.MyTrackerEntryPoint;
import ru.pelraro.gamification.di.GamificationEntryPoint;
import ru.pelraro.performance.tracker.dependencies.PerformanceTrackerActivityEntryPoint;
import ru.pelraro.ui.fragments.mailbox.MailViewFragment_GeneratedInjector;
import ru.pelraro.ui.webview.AuthorizedWebViewActivity_GeneratedInjector;
import ru.pelraro.ui.webview.PaymentActivity_GeneratedInjector;

/**
 * Only a holder for the nested component types; the private constructor keeps it from being
 * instantiated.
 */
public final class MailApplication_HiltComponents {
  private MailApplication_HiltComponents() {
  }

  /**
   * Singleton scope: Hilt_MailApplication keeps its component in a final component manager field
   * for the application's life. Its activity-retained builder entry point is how retained
   * components are created beneath it.
   */
  @Singleton
  public abstract static class SingletonC implements MailApplication_GeneratedInjector,
      AdEntryPoint,
      AppModuleEntryPoint,
      BaseModuleEntryPoint,
      CallerIdentificationEntryPoint,
      MailNotesEntryPoint,
      NetworkEntryPoint,
      SetUpEntryPoint,
      DeviceInfoEntryPoint,
      MessageJsModuleEntryPoint,
      MyTrackerEntryPoint,
      GamificationEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Scoped to an activity's retained state, which outlives configuration changes; its activity
   * builder entry point is how each activity's component is created from it.
   */
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      ActivityRetainedComponent,
      GeneratedComponent {
    /**
     * Sub-interface of the library's builder type, implemented by Dagger, through which the
     * component managers create this component.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity; it implements the injector of each listed activity, so casting the component
   * to that injector injects the activity, and also exposes the fragment builder and view-model
   * factory entry points.
   */
  @ActivityScoped
  public abstract static class ActivityC implements AuthorizedWebViewActivity_GeneratedInjector,
      MailPortalActivity_GeneratedInjector,
      MailPortalActivity_ViewModelEntryPoint,
      PaymentActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      SelectPhoneActivity_GeneratedInjector,
      SlideStackActivity_GeneratedInjector,
      ReadFolderActivity_GeneratedInjector,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      PerformanceTrackerActivityEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      ActivityComponent,
      GeneratedComponent {
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * MailViewFragment's injector is the only one at fragment scope; the component is built through
   * the activity component's fragment builder entry point.
   */
  @FragmentScoped
  public abstract static class FragmentC implements MailViewFragment_GeneratedInjector,
      FragmentComponent,
      GeneratedComponent {
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Built per view model; ViewModelFactoriesEntryPoint is how HiltViewModelFactory gets the
   * view-model factories bound in this scope.
   */
  @ViewModelScoped
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
    interface Builder extends ViewModelComponentBuilder {
    }
  }
}
