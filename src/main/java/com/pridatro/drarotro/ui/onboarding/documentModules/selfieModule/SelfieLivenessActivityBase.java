package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import app.util.Casts;
import com.pridatro.drarotro.data.model.ActivityState;
import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ui.base.BaseActivity2;

import viewmodel.ViewModelFactories;

/**
 * Base activity that injects SelfieLivenessActivity once a context is available and supplies its
 * view model factory.
 */
public abstract class SelfieLivenessActivityBase<B extends ViewDataBinding>
        extends BaseActivity2<B> implements GeneratedComponentManager<Object> {

    /**
     * The listener is registered in the constructor, so it is in place before the context becomes
     * available during creation.
     */
    SelfieLivenessActivityBase() {
        super();

        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection waits for this callback because the component can only be built once
                // the context exists.
                inject();
            }
        });
    }

    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    /** Returns the component manager, creating it on first use. */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets readers skip the lock once the manager
        // is set.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Injects the activity, if it hasn't been injected yet.
     */
    protected void inject() {
        // The flag makes injection happen only once, even if the callback fires again.
        if (!injected) {
            injected = true;
            ((SelfieLivenessComponent) generatedComponent()).inject((SelfieLivenessActivity) Casts.cast(this));
        }
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory, so view models come from the registered activity factories.
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** The screen's data binding, under the name the subclass reads it by. */
    public ViewDataBinding getBinding() {
        return getDataBinding();
    }

    /**
     * The screen's fragment container. The liveness screen hosts no fragments, so its own name for
     * this hook is the fallback layout it never has.
     */
    protected abstract int getFallbackLayoutId();

    @Override
    public int getContainerId() {
        return getFallbackLayoutId();
    }

    /** Shows and hides the screen's loading dialog. */
    protected abstract void showLoader();

    protected abstract void hideLoader();

    /** Starts (or finishes into) the screen the state names, as the base's view states do. */
    public void startActivityState(ActivityState activityState) {
        handleActivityState(activityState);
    }
}
