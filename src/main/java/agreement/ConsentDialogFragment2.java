/*
 * Base for a data-bound fragment injected from a Hilt fragment component through
 * ConsentDialogEntryPoint. componentManager creates the manager on first use, and
 * generatedComponent asks it for the component. injectIfNeeded casts that component and injects
 * this fragment once. Attaching wraps the base context, so getContext and the layout inflater hand
 * out a context tied to this fragment. Every onAttach path runs ensureContext and then
 * injectIfNeeded, and both return early once their field is set.
 */
package agreement;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import ui.base.BaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util.Casts;
import app.util.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;

import viewmodel.ViewModelFactories;

public abstract class ConsentDialogFragment2<B extends ViewDataBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    private ContextWrapper componentContext;
    /**
     * Checked once without the lock and again inside it, so only one manager is created even when
     * threads race; volatile makes the other thread see it fully built.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    private void ensureContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injected) {
            // Marked before the call, so injection runs at most once per instance, including when
            // inject throws.
            this.injected = true;
            ((ConsentDialogEntryPoint) generatedComponent()).inject((ConsentDialogFragment) Casts.cast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Before attach and after detach this returns null, just as the base Fragment would.
        if (super.getContext() == null) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach(Activity) runs the same two steps, so whichever runs second finds the wrapper
        // and flag already set and returns at once.
        ensureContext();
        injectIfNeeded();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Holds on first attach, when there is no wrapper yet; later, the wrapper's activity must
        // be the same object as the one given here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }
}
