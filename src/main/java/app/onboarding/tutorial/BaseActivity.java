package app.onboarding.tutorial;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.NetworkState;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import ui.base.HiltBaseFragment2;
import steps.TutorialStepInjector;
import ui.base.BaseViewModel;

/**
 * Hilt base of OnBoardingTutorialFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (TutorialStepInjector). OnBoardingTutorialFragment names the base fragment's hooks in
 * its own words; each one below hands the base's call on to the subclass's name for it.
 */
public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends HiltBaseFragment2<B> {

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

    @Override
    protected void inject() {
        ((TutorialStepInjector) generatedComponent()).inject((OnBoardingTutorialFragment) Casts.cast(this));
    }
}
