/*
 * Hooks data-binding fragments into a Hilt fragment component and injects them as a
 * RetakeNPreviewDialog through RetakeNPreviewDialogEntryPoint. Both onAttach overloads build the
 * cached context wrapper and then call inject, and a flag keeps injection to a single run. A
 * FragmentComponentManager, made lazily under a lock, supplies the component. getContext, the
 * layout inflater and the view model factory all go through it.
 */
package app.cyradex;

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

// Wraps the fragment's context with its component and injects the fragment once on attach.
public abstract class HiltBindingPreferenceFragment<B extends ViewDataBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {

    /**
     * Created from the first non-null base context and kept for reuse.
     */
    private ContextWrapper contextWrapper;

    /**
     * Volatile so a manager built by one thread is seen whole by the unlocked read.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /**
     * Set before the entry point runs, so repeated attach calls skip injection.
     */
    private boolean injected = false;

    /** The tag this dialog logs under; the base's getLogTag reads it. */
    public abstract String getFragmentTag();

    @Override
    public String getLogTag() {
        return getFragmentTag();
    }

    /** Drops the views a subclass keeps looked up; the subclass clears its cache when its view goes. */
    public void clearViewCache() {
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock so only one manager is built even when two threads
                // race.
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

    /**
     * The runtime class must be a RetakeNPreviewDialog, or the cast fails on first attach.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((RetakeNPreviewDialogEntryPoint) generatedComponent()).injectFragment((RetakeNPreviewDialog) Casts.cast(this));
        }
    }

    /**
     * Returns null before attach and after detach so callers can tell the fragment is detached.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null) {
            return null;
        }
        // Lazy here too, so a call during attach still gets the wrapped context.
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory through ViewModelFactories.
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Whichever overload runs first injects; the flag makes the other do nothing.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Each call wraps the superclass inflater afresh, so inflated views see this fragment's
        // component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // An earlier wrapper must resolve to this activity: first host A, then host B, and the
        // check fails.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
