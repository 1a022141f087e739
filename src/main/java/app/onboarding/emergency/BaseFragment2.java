package app.onboarding.emergency;

import ui.base.HiltBaseFragment2;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import emergency.EmergencyInjector;

/**
 * Hilt base of EmergencyContactFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (EmergencyInjector). EmergencyContactFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseFragment2 extends HiltBaseFragment2<ViewDataBinding> {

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

    @Override
    protected void inject() {
        ((EmergencyInjector) generatedComponent()).inject((EmergencyContactFragment) Casts.cast(this));
    }
}
