/*
 * Base activity that lazily builds one ActivityComponentManager per instance and uses its
 * generated component to inject the activity once. The constructor registers a listener that
 * triggers injection when the activity's context becomes available, which androidx
 * ComponentActivity dispatches at the start of onCreate, so fields are injected once
 * super.onCreate has run. The casts in injectIfNeeded succeed only if the generated component
 * implements ActivityInjector and the concrete activity is a RiderMainActivity.
 */
package com.pridatro.drarotro.Activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;

import viewmodel.HiltViewModelFactory;

abstract class HiltComponentActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked locking in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    HiltComponentActivity() {
        registerInjectListener();
    }

    // Injects dependencies as soon as a context is available.
    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    /**
     * Returns the component manager, creating it once on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new instance of the component manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {

            // Set before inject runs, so any later or nested call does nothing.
            injected = true;
            ((ActivityInjector) generatedComponent()).inject((RiderMainActivity) Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(
                this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }



}
