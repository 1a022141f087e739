package app.onboarding.city;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.Pair;
import kotlin.Triple;
import viewmodel.ViewModelFactories;
import android.app.Dialog;
import app.common.AppCommon;
import city.CityInjector;
import ui.base.BaseActivity2;
import ui.base.BaseViewModel;

/**
 * Hilt base of WorkPreferenceCityDialogFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (CityInjector). WorkPreferenceCityDialogFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends ui.base.BaseFragment<B> implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model, of the type the subclass names. */
    public abstract VM getViewModel();

    /** The dialog's layout; the base inflates it. */
    protected abstract int getLayoutId();

    /** Reads the arguments and sets up the dialog, once the binding exists. */
    protected abstract void onFragmentCreated(Bundle savedInstanceState);

    /** Wires the views, once the view is created. */
    protected abstract void setupListeners();

    protected abstract void onTripleResult(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    protected abstract void onPairResult(Pair<? extends Intent, Boolean> pair);

    /** The screen's binding. */
    public B getViewDataBinding() {
        return getBinding();
    }

    /** The hosting activity (the base's baseActivity). */
    public BaseActivity2<?> requireBaseActivity() {
        return getBaseActivity();
    }

    /** The app's analytics (AppCommon's event and screen-view logging). */
    public AppCommon getAnalytics() {
        return commonData;
    }

    /** The shared error dialog (icon, text and OK button). */
    public Dialog getErrorDialog() {
        return getSecondaryDialog();
    }

    /** The shared no-network dialog (cancel and retry buttons). */
    public Dialog getNetworkErrorDialog() {
        return getLoadingDialog();
    }

    /** The shared progress dialog, showing the given message. */
    public Dialog getProgressDialog(String message) {
        return createDescriptionDialog(message);
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        onFragmentCreated(savedInstanceState);
    }

    @Override
    protected void setupUi() {
        setupListeners();
    }

    @Override
    protected void handleDialogFragmentState(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleResult(value);
    }

    @Override
    protected void handleServiceState(Pair<? extends Intent, Boolean> value) {
        onPairResult(value);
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
            ((CityInjector) generatedComponent()).inject((WorkPreferenceCityDialogFragment) Casts.cast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach or after detach there is no host context: null, as Fragment says.
        if (super.getContext() == null) {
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
