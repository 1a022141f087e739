package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.common.AppCommon;
import app.ui.util.FragmentUtils;
import app.util.Casts;
import com.pridatro.drarotro.data.model.ActivityState;
import kotlin.Pair;
import dagger.hilt.internal.GeneratedComponentManager;
import app.util.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ui.base.BaseFragment2;

import viewmodel.ViewModelFactories;

/**
 * Base fragment that wraps the context, injects once and supplies the view model factory for
 * CheckYourSelfieFragment.
 */
public abstract class CheckYourSelfieFragmentBase <B extends ViewDataBinding>
        extends BaseFragment2<B> implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;

    /**
     * Builds the wrapper only once and reuses it on every later call.
     */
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
        // Wraps the default factory, so view models come from the factories registered in
        // ViewModelFactories.
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // The wrapper must exist before inject(), because the component may read the context.
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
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
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private boolean injected = false;

    /**
     * Injects the fragment, if it hasn't been injected yet.
     */
    protected void inject() {
        // The flag is set before injecting, so a call made from within injection, or the second
        // onAttach overload, cannot inject again.
        if (!injected) {
            injected = true;
            ((CheckYourSelfieComponent) generatedComponent()).inject((CheckYourSelfieFragment) Casts.cast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach is allowed only to the same activity the wrapper was built for. A
        // retained fragment moved to a new activity fails here.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    /*
     * CheckYourSelfieFragment names the base fragment's helpers in its own words; each one below
     * hands the call on to the base's member for it.
     */

    /** The screen's data binding. */
    public B getDataBinding() {
        return getBinding();
    }

    public AppCommon getCommonUtils() {
        return getCommonData();
    }

    /** The failure overlay the upload's error is shown on: the host's network-failure dialog. */
    public Dialog getFailureDialog() {
        return getNetworkErrorDialog();
    }

    public void launchActivity(ActivityState activityState) {
        handleActivityState(activityState);
    }

    /** Type 1 adds the fragment over this screen, 2 replaces it, as the host activity's own dispatch. */
    public void addFragment(Pair<? extends Fragment, Boolean> value, int type) {
        if (type == 1) {
            FragmentUtils.addFragment(getBaseActivity(), value.getFirst(), getBaseActivity().getContainerId(), value.getSecond());
        } else if (type == 2) {
            FragmentUtils.replaceFragment(getBaseActivity(), value.getFirst(), getBaseActivity().getContainerId(), value.getSecond());
        }
    }

    /** Takes this screen off the back stack (its entry is named after its class). */
    public void removeFragment() {
        dismissFragment(getClass().getSimpleName());
    }

    /** Pops the back stack down to the named screen, which stays. */
    public void popBackStackTo(String tag) {
        getBaseActivity().getSupportFragmentManager().popBackStack(tag, 0);
    }
}
