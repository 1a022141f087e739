package app.onboarding.tutorial;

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
import ui.base.BaseFragment2;
import viewmodel.ViewModelFactories;
import steps.TutorialStepInjector;
import ui.base.BaseViewModel;

/**
 * Hilt base of OnBoardingTutorialFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (TutorialStepInjector). OnBoardingTutorialFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment2<B> implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /** The tag the screen logs under; the base's getLogTag reads it. */
    public abstract String logTag();

    /** The screen's layout; the base inflates it. */
    protected abstract int getLayoutId();

    /** Reads the arguments, once the binding exists. */
    protected abstract void restoreState(Bundle savedInstanceState);

    /** Wires the views, once the view is created. */
    protected abstract void setupViews();

    protected abstract void onNetworkError(NetworkState.NetworkException networkState);

    protected abstract void onNetworkSuccess(NetworkState.Success networkState);

    protected abstract void onTripleReceived(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    protected abstract void onIntentResult(Pair<? extends Intent, Boolean> pair);

    /** Records the screen the rider is on for analytics (AppCommon's screen view). */
    protected void setScreenName(String screenName) {
        commonData.logScreenView(requireActivity(), screenName);
    }

    @Override
    public String getLogTag() {
        return logTag();
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        restoreState(savedInstanceState);
    }

    @Override
    protected void setupObservers() {
        setupViews();
    }

    @Override
    protected void handleNetworkException(NetworkState.NetworkException networkException) {
        onNetworkError(networkException);
    }

    @Override
    protected void handleSuccess(NetworkState.Success success) {
        onNetworkSuccess(success);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleReceived(value);
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onIntentResult(value);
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
            ((TutorialStepInjector) generatedComponent()).inject((OnBoardingTutorialFragment) Casts.cast(this));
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
