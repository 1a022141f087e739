/*
 * Base for data-bound fragments that get Hilt field injection through TripInjector and view models
 * from HiltViewModelFactory. On attach it builds the context wrapper once and injects once. get
 * lazily creates a FragmentComponentManager and returns its generated component, which injectOnce
 * casts to TripInjector. getContext and onGetLayoutInflater hand out contexts wrapped by
 * FragmentComponentManager instead of the bare host context.
 */
package cms.deposit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.Preconditions;
import app.util.Supplier;

import ui.base.BaseFragment2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import viewmodel.HiltViewModelFactory;

/**
 * Supports Hilt injection by wrapping the getContext in a ContextWrapper.
 */
public abstract class BaseTripFragment<B extends ViewDataBinding> extends BaseFragment2<B> implements Supplier {

    /**
     * Built once on attach and kept; getContext returns it only while attached.
     */
    private ContextWrapper contextWrapper;
    /**
     * Lazily created under componentLock with double-checked locking; volatile makes the manager
     * visible to other threads only once it is fully assigned.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Marked before inject runs, so both onAttach overloads together inject at most once, and an
     * inject that throws is not repeated.
     */
    private boolean injected = false;

    private void ensureContextWrapper(){
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }
    @Nullable @Override public Context getContext() {
        // Null before attach and after detach; while attached the cached wrapper is returned.
        if(super.getContext() == null){
            return null;
        }
        else{
            ensureContextWrapper();
            return this.contextWrapper;
        }
    }

    /**
     * Feeds the default factory into HiltViewModelFactory, so view models obtained without an
     * explicit factory come from the factory it returns.
     */
    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object get() {
        return getComponentManager().generatedComponent();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns the inflater of a wrapper context instead of the one super supplied, so views
        // inflated through it receive the wrapped context.
        return layoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectOnce(){
        if(!injected){
            // get must yield a component implementing TripInjector, or the cast throws
            // ClassCastException; that interface's only method takes a TransactionDetailsFragment.
            injected = true;
            ((TripInjector) get()).inject(Casts.cast(this));
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because the wrapper is kept across detach, a later attach passes only if the wrapper
        // still resolves to this same activity; a different activity fails the state check.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");

        ensureContextWrapper();
        injectOnce();
    }
}
