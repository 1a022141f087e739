/*
 * Connects a data-binding license fragment to Hilt and exposes two dialogs taken from the hosting
 * base activity. The component is exposed through Hilt's GeneratedComponentManager interface, and
 * injectIfNeeded reads it through generatedComponent(). It comes from a FragmentComponentManager
 * built on first request. Injection runs once, on first attach, through LicenseFragmentInjector.
 * The context and layout inflater are wrapped so views reach the component, and onAttach(Activity)
 * rejects reattachment to a different activity.
 */
package app.onboarding.license;

import android.app.Activity;
import android.app.Dialog;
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

public abstract class BaseLicenseFragment<B extends ViewDataBinding> extends BaseFragment2<B> implements GeneratedComponentManager<Object> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * It becomes true before the injector is called, so the two onAttach paths cannot inject
     * twice.
     */
    private boolean hasInjected = false;

    /** The activity's clear-document-details dialog (clear_document_details_dialog): asks before the documents are reset. */
    public Dialog getDeleteDialog() {
        return getBaseActivity().getInfoDialogOverlay();
    }

    /** The activity's change-vehicle dialog (change_vehicle_dialog): asks before going back to the work preference. */
    public Dialog getChangeWorkPreferenceDialog() {
        return getBaseActivity().getProgressDialog();
    }

    @Override
    public Context getContext() {
        // Returns null before attach and after detach; while attached it returns the wrapper.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built from the superclass context once and then reused by getContext
            // and by the reattach check.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return (HiltViewModelFactory.getFragmentFactory(this, super.getDefaultViewModelProviderFactory()));
    }

    @Override
    public final Object generatedComponent() {
        // componentManager() is built on first call, and each call returns the component that
        // manager generates.
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        // If the host is an activity, the androidx super call runs onAttach(Activity) first. That
        // override checks, wraps and injects, so the following lines have no further effect.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // A fresh wrapper around the superclass inflater's context is made on every call. It is
        // not cached in contextWrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // The lock is entered only while the volatile field is null. The inner check keeps a
            // racing thread from creating a second manager.
            synchronized (componentManagerLock) {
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

    /**
     * Inject the Fragment when the Fragment is first attached to its parent Activity.
     */
    protected void injectIfNeeded() {
        // The generated component is cast to LicenseFragmentInjector. If it does not implement
        // that interface, the first attach throws ClassCastException.
        if (!hasInjected) {
            hasInjected = true;
            ((LicenseFragmentInjector) generatedComponent())
                    .injectLicenseFragment(Casts.cast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The wrapper is read before ensureContextWrapper. A null wrapper means a first attach,
        // and otherwise its activity must match the one passed in.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }
}
