/*
 * Sets up Dagger Hilt member injection for the help screen. A lazily built
 * ActivityComponentManager supplies the generated component, and inject() casts it to
 * HelpActivityInjector to inject this object as a HelpActivity. Injection is triggered by a
 * context-available listener registered in the constructor. The default ViewModel factory is
 * wrapped by viewmodel.ViewModelFactories.
 */
package com.pridatro.drarotro.help.activity;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class BaseBindingActivity
        extends BindingScreenActivity
    implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that, with the double-checked lock in getActivityComponentManager, a thread that
     * sees a non-null value also sees a fully built manager.
     */
    private volatile ActivityComponentManager activityComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it; the listener is added here
     * so it is in place before the context becomes available.
     */
    BaseBindingActivity() {
      registerContextListener();
    }

    private void registerContextListener() {
      addOnContextAvailableListener(
          new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
              inject();
            }
          });
    }

    public final ActivityComponentManager getActivityComponentManager() {
      if (activityComponentManager == null) {
        synchronized (componentManagerLock) {
          if (activityComponentManager == null) {
            activityComponentManager = createActivityComponentManager();
          }
        }
      }
      return activityComponentManager;
    }

    protected ActivityComponentManager createActivityComponentManager() {
      return new ActivityComponentManager(this);
    }

    // Runs the generated member injection once, when the context becomes available
    protected void inject() {
      // The flag makes a repeated context callback a no-op, so fields are injected once per
      // instance.
      if (!injected) {
        injected = true;
        ((HelpActivityInjector) generatedComponent()).inject(
            (HelpActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return viewmodel.ViewModelFactories.create(
          this, super.getDefaultViewModelProviderFactory());

    }

    @Override
    public final Object generatedComponent() {
      return getActivityComponentManager().generatedComponent();
    }

    /** The screen's data binding, under the name the subclass reads it by. */
    public ViewDataBinding getViewDataBinding() {
        return getDataBinding();
    }
}
