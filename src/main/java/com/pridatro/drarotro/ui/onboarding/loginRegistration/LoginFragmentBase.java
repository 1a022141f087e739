/*
 * Ties injection into the login fragment's lifecycle and injects the instance as a
 * LoginHomeFragment. On attach it builds a context wrapper from the host context, then injects
 * once through the LoginFragmentComponent returned by a FragmentComponentManager that is created
 * lazily under a lock. getContext and onGetLayoutInflater both return contexts wrapped around this
 * fragment. The default view-model factory is passed through ViewModelFactories.fragmentFactory,
 * and subclasses must supply a log tag.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.base.BaseFragment2;

import viewmodel.ViewModelFactories;

public abstract class LoginFragmentBase<B extends ViewDataBinding> extends BaseFragment2<B> implements GeneratedComponentManager<Object> {

    /**
     * Created on the first attach and never cleared in this class, so it stays tied to the first
     * host activity.
     */
    private ContextWrapper contextWrapper;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Before attach or after detach there is no host context, so this returns null rather
        // than building a wrapper around null or handing out a stale one.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Every call wraps the inflater's context around this fragment, so views inflated here
        // resolve through the fragment-scoped wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    /**
     * Declared volatile so a thread that skips the lock in getComponentManager still sees a fully
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
        // The unlocked test avoids locking once the manager exists, and the second test inside the
        // lock makes sure only one thread creates it.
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Injects the fragment, if it hasn't been injected yet.
     */
    protected void inject() {
        // The flag keeps a second onAttach call from injecting twice. It is set before injecting,
        // so an injection that throws is not retried.
        if (!injected) {
            injected = true;
            ((LoginFragmentComponent) generatedComponent()).inject((LoginHomeFragment) Casts.cast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // If a wrapper already exists, it must belong to the activity now being attached.
        // Attaching to a different activity fails the check with the message below.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
