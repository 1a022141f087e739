package onboarding.pancard;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import ui.base.HiltBaseFragment2;
import android.app.Dialog;
import app.databinding.PanInfoBinding;
import com.pridatro.drarotro.data.model.ActivityState;
import com.pridatro.drarotro.ui.onboarding.documentModules.panModule.PancardIdentityProofViewModel;
import pancard.PanCardInjector;

/**
 * Hilt base of PancardIdentityProofFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (PanCardInjector). PancardIdentityProofFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseOnboardingFragment extends HiltBaseFragment2<ViewDataBinding> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model; declared here so that Kotlin subclasses can also read it as the viewModel property. */
    public abstract PancardIdentityProofViewModel getViewModel();

    /** The screen's binding, of the type the subclass names. */
    public abstract PanInfoBinding getViewDataBinding();

    /** The screen's layout; the base inflates it. */
    protected abstract int getLayoutId();

    /** Reads the arguments and starts the first request, once the binding exists. */
    protected abstract void initialize(Bundle savedInstanceState);

    /** Wires the views, once the view is created. */
    protected abstract void bindClickListeners();

    protected abstract void onNetworkException(NetworkState.NetworkException networkState);

    protected abstract void onNetworkSuccess(NetworkState.Success networkState);

    protected abstract void onPairResult(Pair<? extends Intent, Boolean> pair);

    protected abstract void onTripleResult(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    /** The activity's network-failure dialog (networkfailure_dialog: illustration, title, description, action). */
    public Dialog getFailureDialog() {
        return getNetworkErrorDialog();
    }

    /** Starts the activity the state names, as the base does for the view model's activity states. */
    public void sendActivityCallBack(ActivityState state) {
        handleActivityState(state);
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        initialize(savedInstanceState);
    }

    @Override
    protected void setupObservers() {
        bindClickListeners();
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
        ((PanCardInjector) generatedComponent()).inject((PancardIdentityProofFragment) Casts.cast(this));
    }
}
