package jalradex;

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
import android.app.Dialog;
import ui.base.BaseViewModel;
import verification.JalraDexEntryPoint;
import verification.UploadResponse;

/**
 * Hilt base of the Aadhaar screens (AadhaarIdentityProofFragment, JalraDexOTPFragment): it wraps the context, builds
 * the fragment's component once and injects the fragment on its first attach (UploadResponse / JalraDexEntryPoint).
 * The screens keep the base fragment's hooks; the OTP screen's own names for two of them are handed on below.
 */
public abstract class BaseFragment2<B extends ViewDataBinding, VM extends BaseViewModel> extends ui.base.BaseFragment2<B> implements GeneratedComponentManager<Object> {

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model, of the type the subclass names. */
    public abstract VM getViewModel();

    /** The binding the base inflated, of the type the subclass names (Kotlin reads it as viewDataBinding). */
    public B getViewDataBinding() {
        return getBinding();
    }

    /** The activity's network-failure dialog (networkfailure_dialog: illustration, title, description, action). */
    public Dialog getFailureDialog() {
        return getNetworkErrorDialog();
    }

    /** The view model asked for a confirmation; screens that show one override this. */
    protected void onTripleEvent(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple) {
    }

    /** The view model asked for a service to start; screens that start one override this. */
    protected void onPairEvent(Pair<? extends Intent, Boolean> pair) {
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onPairEvent(value);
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
            if (this instanceof JalraDexOTPFragment) {
                ((JalraDexEntryPoint) generatedComponent()).inject((JalraDexOTPFragment) Casts.cast(this));
            } else {
                ((UploadResponse) generatedComponent()).inject((AadhaarIdentityProofFragment) Casts.cast(this));
            }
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
