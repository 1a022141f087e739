package app.onboarding.emergency;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Pair;
import kotlin.Triple;
import viewmodel.ViewModelFactories;
import emergency.EmergencyInjector;

/**
 * Hilt base of EmergencyContactFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (EmergencyInjector). EmergencyContactFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseFragment2 extends ui.base.BaseFragment2<ViewDataBinding> implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's binding, of the type the subclass names. */
    public abstract ViewDataBinding getViewDataBinding();

    /** The binding the base inflated. */
    protected ViewDataBinding getBinding1() {
        return getBinding();
    }

    /** Reads the arguments, once the binding exists. */
    protected abstract void readArguments(Bundle savedInstanceState);

    /** Wires the views and starts the first request, once the view is created. */
    protected abstract void setupListeners();

    protected abstract void onNetworkException(NetworkState.NetworkException networkState);

    protected abstract void onNetworkSuccess(NetworkState.Success networkState);

    protected abstract void onIntentEvent(Pair<? extends Intent, Boolean> pair);

    protected abstract void onTripleEvent(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    @Override
    protected void setupView(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
    }

    @Override
    protected void setupObservers() {
        setupListeners();
    }

    @Override
    protected void handleNetworkException(NetworkState.NetworkException networkException) {
        onNetworkException(networkException);
    }

    @Override
    protected void handleSuccess(NetworkState.Success success) {
        onNetworkSuccess(success);
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onIntentEvent(value);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleEvent(value);
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    /** Double-checked locking, so concurrent first calls create only one manager. */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** The flag is set first, so the second onAttach overload does not inject again. */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((EmergencyInjector) generatedComponent()).inject((EmergencyContactFragment) Casts.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach there is no host context and no wrapper: null, as Fragment says.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A retained fragment reattached to another activity would keep a wrapper of the old one.
        Preconditions.checkState(componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
}
