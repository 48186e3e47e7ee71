/*
 * Sets up Hilt injection for the portal's main screen. A context-available listener registered in
 * the constructor injects the activity once, through an activity component that componentManager()
 * creates lazily under a lock. After onCreate, the component's saved-state holder gets the default
 * view-model creation extras, and onDestroy clears it. The view-model factory builds
 * GamificationTooltipViewModel from the component's interactor and passes every other class to the
 * superclass factory.
 */
package ru.pelraro.ui.portal;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import ru.pelraro.gamification.viewmodel.GamificationTooltipViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_MailPortalActivity extends PortalHostActivity implements GeneratedComponentManagerHolder {
  /**
   * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
   * checks for null before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so that the double-checked locking in componentManager() lets other threads see a
   * fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so a second call, from the listener or a subclass, does nothing.
   */
  private boolean injected = false;

  Hilt_MailPortalActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so injection runs as the activity's context becomes available
    // during super.onCreate, before code after that call reads injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only while the holder reports itself invalid, so a holder that already has
      // extras keeps them.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    final ViewModelProvider.Factory delegate = super.getDefaultViewModelProviderFactory();
    return new ViewModelProvider.Factory() {
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // Compares class identity, so only this exact class is built here; subclasses and all
        // other view models go to the delegate.
        if (modelClass == GamificationTooltipViewModel.class) {
          return (T) new GamificationTooltipViewModel(
              ((MailPortalActivity_ViewModelEntryPoint) generatedComponent()).gamificationAppInteractor());
        }
        return delegate.create(modelClass, extras);
      }
    };
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a re-entrant call during injection is also
      // ignored.
      injected = true;
      ((MailPortalActivity_GeneratedInjector) this.generatedComponent()).injectMailPortalActivity(UnsafeCasts.<MailPortalActivity>unsafeCast(this));
    }
  }
}
