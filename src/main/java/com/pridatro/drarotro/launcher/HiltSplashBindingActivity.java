/*
 * Injects SplashActivity's dependencies from a lazily created Hilt activity component and supplies
 * view models through a wrapping factory. The constructor registers a context-available listener,
 * so injection runs as soon as the activity has a context. injectMembers obtains the component
 * through generatedComponent, which goes through getComponentManager, so the manager is built on
 * first use and reused for every later call. The injected flag keeps later context callbacks from
 * injecting the same instance twice.
 */
package com.pridatro.drarotro.launcher;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import ui.base.BaseActivity2;
import viewmodel.ViewModelFactories;

/** Base of {@link SplashActivity} that injects its members once a context is available. */
public abstract class HiltSplashBindingActivity<B extends ViewDataBinding> extends BaseActivity2<B> implements
        GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully published
     * manager reference.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Private lock object, so code outside this class cannot contend for the lock that guards the
     * manager's creation.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Set on the first injectMembers call, so each instance is injected at most once.
     */
    private boolean injected = false;

    HiltSplashBindingActivity() {
        super();
        // Registering here, in the constructor, puts the listener in place before the activity
        // receives its context.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltSplashBindingActivity.this.injectMembers();
            }
        });
    }

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating a manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectMembers() {
        if (!injected) {
            // Set before the injector call, so a nested call to injectMembers during injection
            // does not inject again.
            injected = true;
            ((SplashActivityInjector) generatedComponent())
                    .injectSplashActivity((SplashActivity)Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform's default factory instead of replacing it, passing this activity
        // along as well.
        return ViewModelFactories.create(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component of this activity.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
