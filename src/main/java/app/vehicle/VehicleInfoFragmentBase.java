package app.vehicle;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import ui.base.HiltBaseFragment2;
import ui.base.BaseViewModel;
import notification.NotificationPanel;

/**
 * Hilt base of VehicleInfoFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (NotificationPanel). VehicleInfoFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class VehicleInfoFragmentBase<B extends ViewDataBinding, VM extends BaseViewModel> extends HiltBaseFragment2<B> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model, of the type the subclass names. */
    public abstract VM getViewModel();

    /** The screen's layout; the base inflates it. */
    protected abstract int getLayoutId();

    /** Reads the arguments, sets up the lists and starts the first request, once the binding exists. */
    protected abstract void setupViews(Bundle savedInstanceState);

    /** Drops the listeners the screen set, when its view goes. */
    protected abstract void removeListeners();

    protected abstract void onSuccess(NetworkState.Success networkState);

    protected abstract void onNetworkException(NetworkState.NetworkException networkState);

    protected abstract void onPairResult(Pair<? extends Intent, Boolean> pair);

    protected abstract void onTripleResult(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    /** The binding the base inflated (Kotlin reads it as viewDataBinding). */
    public B getViewDataBinding() {
        return getBinding();
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
    }

    /** The screen wires its views in setupViews; nothing is left for this hook. */
    @Override
    protected void setupObservers() {
    }

    @Override
    public void onDestroyView() {
        removeListeners();
        super.onDestroyView();
    }

    @Override
    protected void handleNetworkException(NetworkState.NetworkException networkException) {
        onNetworkException(networkException);
    }

    @Override
    protected void handleSuccess(NetworkState.Success success) {
        onSuccess(success);
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onPairResult(value);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleResult(value);
    }

    @Override
    protected void inject() {
        ((NotificationPanel) generatedComponent()).inject((VehicleInfoFragment) Casts.cast(this));
    }
}
