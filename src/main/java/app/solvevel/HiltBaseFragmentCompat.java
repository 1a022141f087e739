/*
 * Hilt wiring for a data-binding fragment: on the first attach it wraps the context once and
 * injects dependencies once through a lazily created component manager. The wrapper stays in a
 * field, so later getContext calls return the same object while the fragment is attached.
 * onAttach(Activity) checks that a reattach targets the same activity the wrapper was built for.
 * View models come from a Hilt factory built over the inherited default. Inflaters are wrapped so
 * that inflated views resolve against this fragment's component.
 */
package app.solvevel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.base.BaseFragment2;

import viewmodel.HiltViewModelFactory;

/**
 * Same base as HiltBaseFragment, but injecting through ViewModelEntryPoint into
 * SolveVelFragment.
 */
public abstract class HiltBaseFragmentCompat<B extends ViewDataBinding> extends BaseFragment2<B> implements GeneratedComponentManager<Object> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();
    /**
     * Built once, on the first attach or the first getContext while attached, and kept after
     * detach.
     */
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach and after detach; while attached the stored wrapper is returned.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment would keep a wrapper bound to an earlier activity
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked check keeps two threads from both creating one.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Override point, called at most once per instance because getComponentManager guards it.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects the fragment's dependencies only once
    protected void inject() {
        // Later calls are skipped. The flag is set first, and the ViewModelEntryPoint cast below
        // requires this object to be a SolveVelFragment.
        if (!injected) {
            injected = true;
            ((ViewModelEntryPoint) generatedComponent()).inject((SolveVelFragment) Casts.unsafeCast(this));
        }
    }
}
