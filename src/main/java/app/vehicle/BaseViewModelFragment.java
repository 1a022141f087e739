package app.vehicle;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import ui.base.HiltBaseFragment2;
import android.app.Dialog;
import ui.base.BaseViewModel;
import vehicle.VehicleInjector;

/**
 * Hilt base of AddVehicleNumberRcFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (VehicleInjector). AddVehicleNumberRcFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseViewModelFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends HiltBaseFragment2<B> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model, of the type the subclass names. */
    public abstract VM getViewModel();

    /** The screen's layout; the base inflates it. */
    protected abstract int getLayoutId();

    /** Reads the arguments and fills the views, once the binding exists. */
    protected abstract void initViews(Bundle savedInstanceState);

    /** Wires the views, once the view is created. */
    protected abstract void bindListeners();

    protected abstract void onNetworkSuccess(NetworkState.Success networkState);

    protected abstract void onNetworkException(NetworkState.NetworkException networkState);

    protected abstract void onPairResult(Pair<? extends Intent, Boolean> pair);

    protected abstract void onTripleResult(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    /** The activity's confirm-vehicle-number dialog (confirm_vehicle_number_dialog). */
    public Dialog getConfirmVehicleNumberDialog() {
        return getBaseActivity().getRetryDialog();
    }

    /** The binding the base inflated. */
    public B getDataBinding() {
        return getBinding();
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    @Override
    protected void setupObservers() {
        bindListeners();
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
        onPairResult(value);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleResult(value);
    }

    @Override
    protected void inject() {
        ((VehicleInjector) generatedComponent()).inject((AddVehicleNumberRcFragment) Casts.cast(this));
    }
}
