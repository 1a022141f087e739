package app.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import ui.base.HiltBaseFragment2;
import city.OnboardingInjector;

/**
 * Hilt base of OnboardingStepsFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (OnboardingInjector). OnboardingStepsFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseOnboardingFragment extends HiltBaseFragment2<ViewDataBinding> {

    /** The tag the screen logs under; the base's getLogTag reads it. */
    public abstract String getScreenName();

    /** The screen's layout; the base inflates it. */
    protected abstract int getLayoutRes();

    /** Reads the arguments and sets up the views, once the binding exists. */
    protected abstract void readArguments(Bundle savedInstanceState);

    /** Wires the views and starts the first request, once the view is created. */
    protected abstract void postponeTransitionAndInit();

    protected abstract void onNetworkException(NetworkState.NetworkException networkState);

    protected abstract void onSuccessResult(NetworkState.Success networkState);

    protected abstract void onTripleResult(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple);

    protected abstract void onPairResult(Pair<? extends Intent, Boolean> pair);

    /** Drops the views the screen keeps looked up. */
    protected abstract void clearViewCache();

    @Override
    public String getLogTag() {
        return getScreenName();
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutRes();
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        readArguments(savedInstanceState);
    }

    @Override
    protected void setupObservers() {
        postponeTransitionAndInit();
    }

    @Override
    protected void handleNetworkException(NetworkState.NetworkException networkException) {
        onNetworkException(networkException);
    }

    @Override
    protected void handleSuccess(NetworkState.Success success) {
        onSuccessResult(success);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleResult(value);
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onPairResult(value);
    }

    @Override
    protected void inject() {
        ((OnboardingInjector) generatedComponent()).inject((OnboardingStepsFragment) Casts.cast(this));
    }
}
